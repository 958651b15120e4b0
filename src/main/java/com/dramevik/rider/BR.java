/*
 * Holds the variable ids in alphabetical order of their names, and each binding's setVariable
 * switches on them: for example, 6 selects loginParam and 15 selects tabIndex in
 * ActivityLoginBindingImpl.
 */
package com.dramevik.rider;

/**
 * Ids of the layout variables, as used by setVariable and notifyPropertyChanged. They match
 * DataBinderMapperImpl.InnerBrLookup; 0 (_all) stands for "every field".
 */
public class BR {
  public static final int _all = 0;

  public static final int context = 1;

  public static final int ctx = 2;

  public static final int dateFormat = 3;

  public static final int edit = 4;

  public static final int isYJ = 5;

  public static final int loginParam = 6;

  /**
   * ItemAddTkRechargeBindingImpl accepts model as 7 and dateFormat as 3.
   */
  public static final int model = 7;

  public static final int order = 8;

  /**
   * ActivityMonthPerformanceBindingImpl accepts per as id 9.
   */
  public static final int per = 9;

  public static final int qsStatus = 10;

  public static final int refundInfo = 11;

  public static final int resCode = 12;

  public static final int signInfo = 13;

  public static final int step = 14;

  public static final int tabIndex = 15;

  public static final int vm = 16;
}
