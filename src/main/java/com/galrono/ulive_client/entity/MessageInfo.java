/*
 * Holds one message row as a BaseRecyclerInfo subtype: an int type_id with its type_name text, the
 * content and a creation time string.
 */
package com.galrono.ulive_client.entity;

public class MessageInfo extends BaseRecyclerInfo {
    /**
     * type_id and type_name are stored side by side with no check that they agree; type_id reads 0
     * when never set.
     */
    private int type_id;
    private String type_name;
    private String content;
    private String create_time;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
