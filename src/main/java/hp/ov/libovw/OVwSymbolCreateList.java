package hp.ov.libovw;

import java.io.Serializable;

// a list of symbols to create

public class OVwSymbolCreateList implements Serializable
{
  /**
   * count is the number of entries held in symbols.
   */
  public int                   count;
  public OVwSymbolCreateInfo[] symbols;
}
