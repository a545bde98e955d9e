/*
 * Describes one firmware package: its name, description, version, size, checksum and download URL.
 * toString lists every field inside braces, with the string fields in single quotes.
 */
package com.soldavia.oscilloscope.data;

public class FirmInfo {
    public String name;
    public String des;
    public String version;
    public int size;
    public int checkSum;
    public String url;

    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder("FirmInfo{");
        sb.append("name='").append( name).append('\'');
        sb.append(", des='").append( des).append('\'');
        sb.append(", version='").append( version).append('\'');
        sb.append(", size=").append( size);
        sb.append(", checkSum=").append( checkSum);
        sb.append(", url='").append( url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
