package hp.ov.libovw;

import java.io.Serializable;

// a list of symbol ids

public class OVwSymbolIdList implements Serializable
{
  /**
   * count is the number of ids held in symbol_ids.
   */
  public int   count;
  public int[] symbol_ids;
}
