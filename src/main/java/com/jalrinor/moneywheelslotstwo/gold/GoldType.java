/*
 * The winning combinations a spin can land, as reported by Winnings.getGold.
 */
package com.jalrinor.moneywheelslotstwo.gold;

public enum GoldType {

    MONEY_BAG, CHERRY, SEVEN_RED, BELL, SPIN, BAR_BLACK, DOUBLE_CHERRY, THREE_BAR

}
