package XELF.filters;

// A DSI filter: its input is the port the DSI server receives on.

public class DSIFilterInfo extends FilterInfo{

      /**
       * The DSI port is stored as the filter's input, so getInput returns it.
       */
      public DSIFilterInfo(String port, FilterType filterType, String outQ, String comments){
        super(port, filterType, outQ, comments);
      }
}
