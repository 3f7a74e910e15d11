/*
 * Read-and-adjust contract for a combatant's name, current and maximum life, and current and
 * maximum power.
 */
package game.inter;

public abstract interface CharcterConnect
{
  public abstract String getName();

  public abstract int getLifeMax();

  public abstract int getLife();

  public abstract void addLife(int value);

  public abstract int getPowerMax();

  public abstract int getPower();

  public abstract void addPower(int value);
}
