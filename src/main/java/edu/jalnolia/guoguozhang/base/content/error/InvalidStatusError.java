/*
 * Exception carrying a failed response's status code, msg and data text. Its message field is its
 * own, so getMessage() stays null.
 */
package edu.jalnolia.guoguozhang.base.content.error;

public class InvalidStatusError extends Exception{

    public int status;

    public String message;

    public String data;

    public InvalidStatusError(int status,String message,String data){
        this.status=status;
        this.message=message;
        this.data=data;
    }

    /**
     * Returns false for a null or empty list. For example, status 5 with isStatusOr(3, 5) is true.
     */
    public boolean isStatusOr(int... status){
        if(status==null||status.length<=0){
            return false;
        }

        for(int curStatus:status){
            if(this.status==curStatus){
                return true;
            }
        }

        return false;
    }

    public boolean isStatus(int status){
        return status==this.status;
    }

}
