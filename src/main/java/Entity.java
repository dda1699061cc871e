/**
 * Abstract base for game objects that pairs a table of byte code constants with public, mutable
 * per-object state: position and size, facing, health values, visibility flags, walk step,
 * animation frame data and the current action. It holds no logic of its own, and every field is
 * public or package-visible, so other classes read and write it directly. Each concrete subclass
 * supplies update and dispose.
 */
public abstract class Entity {
  public static final byte TYPE_0 = 0;
  public static final byte TYPE_1 = 1;
  public static final byte TYPE_2 = 2;
  public static final byte TYPE_3 = 3;
  public static final byte ACTION_WALK = 4;
  public static final byte ACTION_STAND = 5;
  public static final byte TYPE_6 = 6;
  public static final byte ACTION_DIE = 7;
  public static final byte ACTION_ATTACK = 8;
  public static final byte TYPE_9 = 9;
  public static final byte ACTION_PUSH = 10;
  public static final byte ACTION_PULL = 11;
  public static final byte ACTION_CLIMB = 12;
  public static final byte ACTION_DROP = 13;
  public static final byte ACTION_WORK_LEVER = 14;
  public static final byte TYPE_15 = 15;
  public static final byte TYPE_16 = 16;
  public static final byte TYPE_17 = 17;
  public static final byte TYPE_18 = 18;
  public static final byte TYPE_19 = 19;
  public static final byte ACTION_LEDGE_JUMP = 20;
  public static final byte ACTION_SPECIAL = 21;
  public static final byte ACTION_HEAL = 22;
  /**
   * ACTION_HOLD_BLOCK is 87, outside the consecutive run from 0 to 33, and no constant takes the
   * value 23.
   */
  public static final byte ACTION_HOLD_BLOCK = 87;
  public static final byte ACTION_APPEAR = 24;
  public static final byte TYPE_25 = 25;
  public static final byte TYPE_26 = 26;
  public static final byte TYPE_27 = 27;
  public static final byte TYPE_28 = 28;
  public static final byte TYPE_29 = 29;
  public static final byte TYPE_30 = 30;
  public static final byte TYPE_31 = 31;
  public static final byte TYPE_32 = 32;
  public static final byte TYPE_33 = 33;
  /**
   * TYPE_M1 is the only negative code here.
   */
  public static final byte TYPE_M1 = -1;
  /**
   * The SUB values 0 to 4 repeat the numbers 0 to 4 of the list above, so a byte alone cannot tell
   * which set it belongs to.
   */
  public static final byte SUB_0 = 0;
  public static final byte SUB_1 = 1;
  public static final byte SUB_2 = 2;
  public static final byte SUB_3 = 3;
  public static final byte SUB_4 = 4;
  public byte kind;
  public int x;
  public int y;
  public int width;
  public int height;
  byte facing;
  byte pad;
  byte extra;
  public short health;
  public short aValue;
  public short maxHealth;
  public short kValue;
  public short bValue;
  public boolean unmirrored;
  public boolean flagG;
  public boolean hidden;
  public byte walkStep;
  public int animationIndex;
  public byte[] frameSequence;
  public byte[][] frameOffsets;
  public short voidValue;
  /**
   * Declared as byte, the same type as the ACTION_ constants above.
   */
  public byte action;

  /**
   * Abstract with no shared body, so every concrete subclass defines its own per-object update.
   */
  public abstract void update();

  public abstract void dispose();
}
