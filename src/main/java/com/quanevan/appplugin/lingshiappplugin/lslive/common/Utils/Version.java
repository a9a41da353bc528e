/*
 * Holds a four-part dotted version (major.minor.minimum.revision), either built from numbers or
 * parsed from text, and orders versions part by part. Both constructors fill versionStr and,
 * unless the text is null or empty, the packed versionInt. An all-zero version counts as invalid,
 * and unparsable text also ends up all zero.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

public class Version {

    public int    major = 0;
    public int    minor = 0;
    public int    minimum = 0;
    public int    revision = 0;
    public Long versionInt;

    public String  versionStr;

    public Version(int major, int minor, int minimum, int revision){
        this.major = major;
        this.minor = minor;
        this.minimum = minimum;
        this.revision = revision;
        versionStr = String.format("%d.%d.%d.%d", major, minor, minimum, revision);
        setVersionInt();
    }

    public Version(String versionStr){
        major = 0;
        minor = 0;
        minimum = 0;
        revision = 0;
        Parse(versionStr);
    }

    private void setVersionInt(){
        versionInt = revision + minimum * 1000000L + minor * 100000000L + major * 10000000000L;
    }

    /**
     * Returns the difference of the first unequal part, so only the sign matters: 1.2 against 1.5
     * gives -3.
     */
    public int Compare(Version ver){

        if(this.major != ver.major){
            return this.major - ver.major;
        }
        if(this.minor != ver.minor){
            return this.minor - ver.minor ;
        }
        if(this.minimum != ver.minimum){
            return this.minimum - ver.minimum ;
        }
        if(this.revision != ver.revision){
            return this.revision - ver.revision ;
        }
        return 0;
    }

    /**
     * Non-numeric text prints the stack trace and counts as 0.
     */
    public int GetInt(String in){
        int ret = 0;
        try{
            ret = Integer.parseInt(in);
        }catch(NumberFormatException ex){
            ex.printStackTrace();
        }
        return ret;
    }

    public void Parse(String versionStr){
        major = 0;
        minor = 0;
        minimum = 0;
        revision = 0;
        this.versionStr = versionStr;
        // Null or empty text leaves every part at 0 and skips setVersionInt, so versionInt keeps
        // its earlier value, or stays null on a new object.
        if(versionStr == null || versionStr.isEmpty())
            return ;

        String[] list = versionStr.split("\\.");
        if(list != null){
            if(list.length > 0) major = GetInt(list[0].trim());
            if(list.length > 1) minor = GetInt(list[1].trim());
            if(list.length > 2) minimum = GetInt(list[2].trim());
            if(list.length > 3) revision = GetInt(list[3].trim());
        }
        setVersionInt();
    }

    public int getMajor() {
        return major;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    public String getVersionShowStr(){
        return major+"."+minor+"."+minimum+"."+revision;
    }

    public boolean isValid(){
        if(major == 0 && minor == 0 && minimum == 0 && revision == 0){
            return  false;
        }
        return true;
    }
}
