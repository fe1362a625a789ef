/*
 * Static helpers that read string preferences through a preference service cached in a static
 * field, turning a missing value into an empty string or a one-element array holding an empty
 * string.
 */
package com.net.connor.ld.plm.ld04;

import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;

/**
 * 常用公共方法工具类
 *
 */
public class JDMethodUtil {

    //用户首选项，用于调用首选项
    public static TCPreferenceService   service;
    //用户服务
    public static TCUserService         userservice;


    
    /**
     * 获取首选项的值
     * @param prefName 首选项key
     * @param session TCSession
     * @return 首选项key对应的值，未找到时为空串
     */
    public static String getPrefStr(String prefName,TCSession session){
        // The service is fetched from the first session passed in; later calls reuse it and ignore
        // their session argument.
        if(service == null ){
        	service = session.getPreferenceService();
        }
        String prefValue = service.getString(4, prefName);
        if(prefValue == null ) prefValue = "";
        return prefValue;
    }
    
    /**
     * 获取首选项的值（数组）
     * @param prefName 首选项key
     * @param session TCSession
     * @return 首选项key对应的值，未找到时为只含空串的数组
     */
    public static String[] getPrefStrArray(String prefName,TCSession session){
        if(service == null ){
        	service = session.getPreferenceService();
        }
        String[] prefValues = service.getStringArray(4, prefName);
        service.getStringValues(prefName);
        service.getStringValue(prefName);
        // Callers always get an array, never null.
        if(prefValues == null ) prefValues =new String[]{""};
        return prefValues;
    }
}
