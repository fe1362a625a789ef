/*
 * Builds strings of num spaces or num dots; zero or a negative count gives an empty string.
 */
package com.net.connor.ld.plm.ld04;

public class StringCreateUtil
{
    public static String createBlank(int num)
    {
        StringBuilder sb = new StringBuilder();
        while (num > 0)
        {
            sb.append(" ");
            num--;
        }
        return sb.toString();
    }

    /**
     * For example createPoint(2) returns "..", as used by the dialog's title animation.
     */
    public static String createPoint(int num)
    {
        StringBuilder sb = new StringBuilder();
        while (num > 0)
        {
            sb.append(".");
            num--;
        }
        return sb.toString();
    }
}
