package hp.ov.libovw;

import java.io.Serializable;

// a list of symbol changes

public class OVwSymbolUpdateList implements Serializable
{
  /**
   * count is the number of changes held in symbols.
   */
  public int                   count;
  public OVwSymbolUpdateInfo[] symbols;
}
