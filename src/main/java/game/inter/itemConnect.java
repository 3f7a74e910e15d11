/*
 * Contract for an inventory entry exposing its index, type and number.
 */
package game.inter;

public abstract interface itemConnect
{
  public abstract int getIndex();

  public abstract int getType();

  public abstract int getNumber();
}
