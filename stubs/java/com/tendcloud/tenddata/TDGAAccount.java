/*
 * Replacement for TalkingData's game account: no network; each value set is recorded to the log
 * (tag "TalkingData").
 */
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Setters only log; AccountType and Gender hold one value each, where TalkingData's SDK defines
 * several.
 */
public class TDGAAccount {

    public enum AccountType { REGISTERED }

    public enum Gender { UNKNOW }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i("TalkingData", "account " + accountId);
        return new TDGAAccount(accountId);
    }

    private void record(String what, Object value) {
        Log.i("TalkingData", "account " + accountId + " " + what + " " + value);
    }

    public void setAccountType(AccountType type) {
        record("type", type);
    }

    public void setAccountName(String name) {
        record("name", name);
    }

    public void setLevel(int level) {
        record("level", level);
    }

    public void setGender(Gender gender) {
        record("gender", gender);
    }

    public void setAge(int age) {
        record("age", age);
    }

    public void setGameServer(String server) {
        record("server", server);
    }
}
