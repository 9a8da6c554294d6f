package hp.ov.libovw;

import java.io.Serializable;

// a change to a symbol: the label, type and position that are not
// null replace the symbol's

public class OVwSymbolUpdateInfo implements Serializable
{
  public int               symbol_id;
  public String            label;
  public String            symbol_type;
  public OVwSymbolPosition position;
  /**
   * error reports this symbol's own result; fields left null are kept.
   */
  public int               error;
}
