package XELF.filters;

// An LPR filter: its input is the LPR input queue.

public class LPRFilterInfo extends FilterInfo{

      /**
       * Adds nothing to FilterInfo. The class alone selects the lprmain scripts and the LPR inQ
       * label.
       */
      public LPRFilterInfo(String inQ, FilterType filterType, String outQ, String comments){
        super(inQ, filterType, outQ, comments);
      }
}
