package com.talnelio.base.data.event;

/**
 * A member was picked as the receiver of a transfer; Type 0 a user, 1 a company.
 */
public class SelectMemberEvent {
    private String Id;
    /**
     * Integer, so it is null until set rather than 0, and 0 already means a user.
     */
    private Integer Type;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
