/*
 * Contract for the player's data: experience, level, life and power with their maxima, a meili
 * value, equipment, inventory items, elves, seven elemental values and appearance and event
 * indices. Items and elves are added as objects and removed by position in the arrays that item()
 * and elf() return. Of the elemental values only stone can be set.
 */
package game.inter;

public abstract interface dataConnect
{
  public abstract int getExp();

  public abstract int getLevel();

  public abstract String getName();

  public abstract int getLifeMax();

  public abstract int getPowerMax();

  public abstract int getMeili();

  public abstract int getLife();

  /**
   * The setters here report their outcome as a boolean; what a false result means is left to each
   * implementation.
   */
  public abstract boolean setLife(int life);

  public abstract int getPower();

  public abstract boolean setPower(int power);

  public abstract boolean setExp(int exp);

  public abstract itemConnect[] equip();

  public abstract itemConnect[] item();

  public abstract boolean addItem(itemConnect item);

  public abstract boolean removeItem(int index);

  public abstract elfConnect[] elf();

  public abstract boolean addElf(elfConnect elf);

  public abstract boolean removeElf(int index);

  public abstract int getWater();

  public abstract int getIce();

  public abstract int getFire();

  public abstract int getThunder();

  public abstract int getStone();

  public abstract boolean setStone(int stone);

  public abstract int getLight();

  public abstract int getDark();

  public abstract int getVisualize();

  public abstract int getEventIndex();

  public abstract void addMeiLi(int value);

  public abstract int getTone();

  public abstract int getHead();
}
