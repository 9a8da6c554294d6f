package hp.ov.libovw;

import java.io.Serializable;

// a status to set on a symbol, and the error for it

public class OVwSymbolStatus implements Serializable
{
  public int symbol_id;
  public int status;
  /**
   * error is written back by the server for this entry.
   */
  public int error;
}
