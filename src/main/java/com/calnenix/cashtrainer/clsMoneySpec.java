package com.calnenix.cashtrainer;

/**
 * Describes one denomination. Character is not set by the constructor and stays empty until
 * assigned.
 */
public class clsMoneySpec {
    public int ValueType = 0; //Тип банкноты
    public int Value = 0; //Значение номинала
    public float WidthBase = 0; //Ширина базовая
    public boolean IsCoin = false; //Монета?
    public int ResID = 0; //Номер ресурса в ресурсном файле
    public String Character = ""; //Символ

    /**
     * ValueType is the key that clsPurse.GetFixedCurrencyByValueType matches on.
     */
    public clsMoneySpec(int pValueType, int pValue,
                        float pWidthBase,
                        boolean pIsCoin,
                        int pResID) {
        this.ValueType = pValueType;
        this.Value = pValue;
        this.WidthBase = pWidthBase;
        this.IsCoin = pIsCoin;
        this.ResID = pResID;
    }
}
