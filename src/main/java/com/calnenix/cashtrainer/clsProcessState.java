package com.calnenix.cashtrainer;

public class clsProcessState {
    public enum enumState {
        BUYER,             //Покупатель
        BUYER_QUESTIONCHANGE, //Вопрос: сдача?
        BUYER_QUESTIONCHANGE2, //Вопрос: сдача?
        CASHDESK           //Касса
    }

    /**
     * Every process starts at the buyer step.
     */
    public enumState State = enumState.BUYER;
}
