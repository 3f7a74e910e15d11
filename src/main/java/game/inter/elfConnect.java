/*
 * Contract for one elf companion: its name, level and experience, and its combat figures (life,
 * power, recovery, attack, magic, shield, rate, puncture, pure). It also carries classification
 * values, a skill list of ints, favor and state, weapon name, type and image, and head and body
 * images. It ends with dialog lines and an ability value.
 */
package game.inter;

public abstract interface elfConnect
{
  public abstract String getName();

  public abstract int getLevel();

  public abstract int getExp();

  public abstract int getAttribute();

  public abstract int getTemperament();

  public abstract int getDistinction();

  public abstract int getLifeMax();

  public abstract int getPowerMax();

  public abstract int getPower();

  public abstract int getRecovery();

  public abstract int getAttack();

  public abstract int getMagic();

  public abstract int getShield();

  public abstract int getRate();

  public abstract int getRank();

  public abstract int getAI();

  public abstract int getCharacter();

  public abstract int getAmalgamation();

  public abstract int[] getSkill();

  /**
   * Only exp, favor, state, life and power can be changed through this contract; the other values
   * are read-only here.
   */
  public abstract boolean setExp(int exp);

  public abstract boolean setFavor(int favor);

  public abstract int getState();

  public abstract boolean setState(int state);

  public abstract String getWeaponName();

  public abstract String getWeaponType();

  public abstract int getWeaponImg();

  public abstract int getHeadImg();

  public abstract int getLife();

  public abstract boolean setLife(int life);

  public abstract int getPuncture();

  public abstract int getPure();

  public abstract int getFavor();

  public abstract String[] getDialog();

  public abstract int getAbility();

  public abstract int getBodyImg();

  public abstract boolean setPower(int power);
}
