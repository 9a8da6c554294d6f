package hp.ov.libovw;

import java.io.Serializable;

// a list of symbols

public class OVwSymbolList implements Serializable
{
  /**
   * count is the number of entries held in symbols.
   */
  public int             count;
  public OVwSymbolInfo[] symbols;
}
