package hp.ov.libovw;

import java.io.Serializable;

// a list of symbol types

public class OVwSymbolTypeList implements Serializable
{
  /**
   * count is the number of types held in symbol_types.
   */
  public int      count;
  public String[] symbol_types;
}
