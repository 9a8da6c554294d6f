package hp.ov.libovw;

// Thrown by a LibOvw call that fails: the error number, and the host
// or server it concerns where there is one.

public class LibOvwException extends Exception
{
  private int error;

  public LibOvwException(int error)
  {
    this(error, null);
  }

  public LibOvwException(int error, String detail)
  {
    super("libovw error " + error + (detail == null ? "" : ": " + detail));
    this.error = error;
  }

  public int getError()
  {
    return error;
  }
}
