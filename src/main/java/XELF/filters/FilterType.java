package XELF.filters;

// A filter type of the transform database: its value is the number that a
// filter config's filter.transform.type holds.

public class FilterType{
  private String value;
  private String name;
  private String caption;

      public FilterType(String value, String name, String caption){
        this.value = value;
        this.name = name;
        this.caption = caption;
      }

      public String getValue(){
        return value;
      }

      public String getCaption(){
        return caption;
      }

      /** A filter type may be used only while the filter license is valid */
      public boolean isLicensed(){
        // Every type shares one license check, so the result never depends on this type's value.
        return FilterLicense.isValid();
      }
}
