/*
 * Wraps a single boxed Integer score, which stays null until set, with plain accessors.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

public class GetMyScoreBean extends BaseBean {
    Integer Score;

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }
}
