package XELF.filters;

// A filter of the Filtering Subsystem: its input (LPR input queue or DSI
// port), filter type, output queue and comments.

public abstract class FilterInfo{
  /**
   * Holds an LPR input queue name or a DSI port, depending on the subclass.
   */
  private String input;
  private FilterType filterType;
  private String outQ;
  private String comments;

      /**
       * filterType must not be null, because getFilterTypeCaption and getXForm call it without a
       * check.
       */
      protected FilterInfo(String input, FilterType filterType, String outQ, String comments){
        this.input = input;
        this.filterType = filterType;
        this.outQ = outQ;
        this.comments = comments;
      }

      public String getInput(){
        return input;
      }

      public void setInput(String input){
        this.input = input;
      }

      public String getOutQ(){
        return outQ;
      }

      public void setOutQ(String outQ){
        this.outQ = outQ;
      }

      public String getComments(){
        return comments;
      }

      public void setComments(String comments){
        this.comments = comments;
      }

      public void setFilterType(FilterType filterType){
        this.filterType = filterType;
      }

      public String getFilterTypeCaption(){
        return filterType.getCaption();
      }

      /** The transform type number passed to the filter scripts */
      public String getXForm(){
        // FilterManager gives each type its position number in the transform database as its
        // value, for example "2".
        return filterType.getValue();
      }
}
