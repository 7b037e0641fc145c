/*
 * Carries a formula reply for one lottery: its id and name, a lucky number, a list of number
 * entries and three formulas (the main one, A and B). The three formula classes each hold a name
 * and a content string. They have the same shape but are separate types, so one cannot be passed
 * where another is expected.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getCalculationFormula; the field names are the JSON keys.
 */
public class CalculationFormula {
    private FormulaBean formula;
    private String lucky_number;
    private List<NumberListEntity> numberList;
    private Formula_BBean formula_B;
    private Formula_ABean formula_A;
    private String lotteryId;
    private String lotteryName;

    public FormulaBean getFormula() {
        return formula;
    }

    public String getLucky_number() {
        return lucky_number;
    }

    public List<NumberListEntity> getNumberList() {
        return numberList;
    }

    public Formula_BBean getFormula_B() {
        return formula_B;
    }

    public Formula_ABean getFormula_A() {
        return formula_A;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    /**
     * One number entry: a creation date, the number and a nick name, all as strings.
     */
    public static class NumberListEntity {
        private String createDate;
        private String number;
        private String nick_name;

        public String getCreateDate() {
            return createDate;
        }

        public String getNumber() {
            return number;
        }

        public String getNick_name() {
            return nick_name;
        }
    }

    /**
     * FormulaBean, Formula_BBean and Formula_ABean declare the same two fields in different
     * orders. Values are matched to fields by key name, so the order does not matter.
     */
    public static class FormulaBean {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Formula_BBean {
        private String content;
        private String name;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }
    }

    public static class Formula_ABean {
        private String content;
        private String name;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }
    }
}
