/*
 * Checked exception that pairs an optional integer code with its message.
 */
package app.ZenmeVik.Node2.core.Node2.Alternative;

public class Alternative extends Exception {
  /**
   * Code stored by the constructors that take no code argument.
   */
  public static final int NONE = -1;
  private final int code;

  public Alternative() {
    this(NONE, null);
  }

  public Alternative(int code, String message) {
    super(message);
    this.code = code;
  }

  public Alternative(String message) {
    this(NONE, message);
  }

  public int getCode() {
    return code;
  }
}
