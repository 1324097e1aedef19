/*
 * Wraps one float amount under data; getData returns null when data was never filled, so callers
 * check it before reading.
 */
package com.eb.sixdemon.bean;

/**
 * 可抵扣的奖励金
 */
public class DeductionBonusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private float deductionBonus;

        public float getDeductionBonus() {
            return deductionBonus;
        }
    }
}
