/*
 * Extends SCBaseResponse with a list of AppInfo entries. Each entry holds an id, name, image URL,
 * key, ordering values, a hide flag and several interval settings.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.data.response.SCBaseResponse;

import java.util.List;

public class MyApps extends SCBaseResponse {
    /**
     * Result stays null until setResult is called, so callers must check it before iterating.
     */
    private List<AppInfo> Result;

    public List<AppInfo> getResult() {
        return Result;
    }

    public void setResult(List<AppInfo> result) {
        Result = result;
    }

    /**
     * AppInfo is a non-static inner class, so every instance is tied to an enclosing MyApps and
     * cannot be constructed without one.
     */
    public class AppInfo {
        /**
         * ServiceID, Key and the settings below are public and have no accessors, unlike the
         * package-private fields around them.
         */
        public Integer ServiceID;

        String Name;
        String ImageUrl;
        public String Key;
        String NameTxt;
        Integer Lever;
        Integer Index;
        Boolean IsHide;

        /**
         * 通用引擎的一些属性
         */
        public Integer Role; //	Integer	菜单项权限
        public Integer PackInterval; //	Integer	获取位置打包间隔
        public Integer DriverPOSTInterval; //	Integer	轨迹上传间隔
        public Integer GatherInterval; //	Integer 轨迹获取间隔

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getNameTxt() {
            return NameTxt;
        }

        public void setNameTxt(String nameTxt) {
            NameTxt = nameTxt;
        }

        public Integer getLever() {
            return Lever;
        }

        public void setLever(Integer lever) {
            Lever = lever;
        }

        public Integer getIndex() {
            return Index;
        }

        public void setIndex(Integer index) {
            Index = index;
        }

        /**
         * The accessors for IsHide drop the Is prefix. The value is a Boolean that may be null, so
         * unboxing it without a check throws.
         */
        public Boolean getHide() {
            return IsHide;
        }

        public void setHide(Boolean hide) {
            IsHide = hide;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

    }
}
