/*
 * Keeps a static list of added activities so they can all be marked abandoned or finished
 * together. AddActivity appends without checking for duplicates, Reset swaps in a new empty list,
 * and Exit finishes each activity but leaves it in the list.
 */
package com.dalbeto.manager;

import com.dalbeto.activity.JKBaseActivity;

import java.util.ArrayList;

public class JKActivityManager {
    private static ArrayList<JKBaseActivity> AllActivity=new ArrayList<>();
    public static ArrayList<JKBaseActivity> getAllActivity() {
        return AllActivity;
    }
    public static boolean isNull(){
        return AllActivity == null;
    }
    public static void AddActivity(JKBaseActivity activity){
        AllActivity.add(activity);
    }
    public static void Reset(){
        AllActivity=new ArrayList<>();
    }
    public static void Abandon(){
        for(int i=0;i<AllActivity.size();i++){
            AllActivity.get(i).setAbandon(true);
        }
    }
    public static void Exit(){
        for(int i=0;i<AllActivity.size();i++){
            AllActivity.get(i).finish();
        }
    }
}
