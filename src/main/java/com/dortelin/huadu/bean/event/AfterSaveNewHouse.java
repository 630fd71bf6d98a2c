/*
 * Declares an empty class with no fields; only its type is meaningful.
 */
package com.dortelin.huadu.bean.event;

public class AfterSaveNewHouse {
}
