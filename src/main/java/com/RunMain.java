/*
 * Times two ways of removing trailing zeros, and then a bare trailing point, from a decimal
 * string, printing each result and its System.nanoTime difference.
 */
package com;

public class RunMain {
    public static void main(String[] args) {
        long startTime = System.nanoTime();
        System.out.println(subNumberText("1115.00"));
        long endTime = System.nanoTime();
        System.out.println("程序运行时间："+(endTime-startTime)+"ms");
        long startTime2 = System.nanoTime();
        System.out.println(subNumberText2("1115.00"));
        long endTime2 = System.nanoTime();
        System.out.println("程序运行时间："+(endTime2-startTime2)+"ms");
    }

    /**
     *   "1234.334500" ->"1234.3345"
     *   "1234.304500" ->"1234.3045"
     *   "1234.300000" ->"1234.3"
     *   "1234.000000" ->"1234"
     */
    public static String subNumberText(String text){
        if(text==null){
            return "";
        }
        // Trimmed first so surrounding spaces don't block stripping; subNumberText2 does no trim.
        String s = text.trim();
        // Without a point the zeros are significant, so "1200" comes back unchanged.
        if(s.contains(".")){
            // Scans right to left; for "1115.00" the first non-zero char is the point at index 4,
            // so "1115" is returned.
            for (int i = s.length(); i >0; i--) {
                String str = s.substring(i-1, i);// 每位截取
                if(!str.equals("0")){
                    if (str.equals(".")){
                        String tt = s.substring(0,i-1);
                        return tt;
                    }
                    String tt = s.substring(0,i);
                    return tt;
                }
            }
        }
        return s;
    }

    public static String subNumberText2(String result) {
        if (result == null) {
            return "";
        }
        if (result.contains(".")) {
            // Drops one zero per pass; "1234.300000" loses five zeros and stops at the 3.
            while (result.charAt(result.length() - 1) == '0') {
                result = result.substring(0, result.length() - 1);
            }
            // A bare point left over means no fraction remains, as "1115.00" becomes "1115." here.
            if (result.endsWith(".")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }
}
