/*
 * Holds one chat message. Each int setter stores its number as decimal text, so an id that was
 * never set reads as "" while one set to 0 reads as "0".
 */
package com.evdazo.f3.android.module.csa;

/**
 * One chat message. The ids, the type and the texts are kept as text, and "" means not set, so
 * MessageManager leaves their columns NULL.
 */
public class ChatMsgItem
{
    private String id = "";
    private String msgId = "";
    private String conId = "";
    private String csId = "";
    private String msgType = "";
    private String msgStr = "";
    private String name = "";
    private String addTime = "";
    private String imgurl = "";
    /**
     * Starts at 0 until setStatus is called.
     */
    private int status;
    /**
     * Starts at false until setComMeg is called.
     */
    private boolean comMeg;

    /**
     * Unlike the other id setters, this one takes the text as given, with no conversion from int.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public String getMsgId()
    {
        return msgId;
    }

    /**
     * For example, setMsgId(42) makes getMsgId return "42".
     */
    public void setMsgId(int msgId)
    {
        this.msgId = String.valueOf(msgId);
    }

    public String getConId()
    {
        return conId;
    }

    public void setConId(int conId)
    {
        this.conId = String.valueOf(conId);
    }

    public String getCsId()
    {
        return csId;
    }

    public void setCsId(int csId)
    {
        this.csId = String.valueOf(csId);
    }

    public String getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = String.valueOf(msgType);
    }

    public String getMsgStr()
    {
        return msgStr;
    }

    /**
     * A null passed to this or the other String setters is stored as it is, so the "" default no
     * longer holds for that field.
     */
    public void setMsgStr(String msgStr)
    {
        this.msgStr = msgStr;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAddTime()
    {
        return addTime;
    }

    public void setAddTime(String addTime)
    {
        this.addTime = addTime;
    }

    public String getImgurl()
    {
        return imgurl;
    }

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public boolean isComMeg()
    {
        return comMeg;
    }

    public void setComMeg(boolean comMeg)
    {
        this.comMeg = comMeg;
    }
}
