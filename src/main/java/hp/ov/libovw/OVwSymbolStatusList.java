package hp.ov.libovw;

import java.io.Serializable;

// a list of symbol statuses

public class OVwSymbolStatusList implements Serializable
{
  /**
   * count is the number of entries held in symbols.
   */
  public int               count;
  public OVwSymbolStatus[] symbols;
}
