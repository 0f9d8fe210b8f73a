/*
 * Spec with two counts and two names; getNumber combines the counts into one total.
 */
package com.velvilin.jxbfield.beans;

public class ProductSpecBean extends BaseBean {

    private int center_number;
    private int min_number;

    private String max_name;
    private String min_name;

    /**
     * With center_number 6 and min_number 4 this returns 24; with center_number 0 or below it
     * returns min_number alone, here 4.
     */
    public int getNumber(){
        if(center_number>0){
            return center_number*min_number;
        }else{
            return min_number;
        }
    }

    public String getName(){
        return max_name;
    }

    public String getMname() {
        return min_name;
    }
}
