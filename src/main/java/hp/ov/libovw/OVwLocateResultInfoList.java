package hp.ov.libovw;

import java.io.Serializable;

// the symbols a locate request found

public class OVwLocateResultInfoList implements Serializable
{
  public int             count;
  /**
   * count is the number of symbols found.
   */
  public OVwSymbolInfo[] symbols;
}
