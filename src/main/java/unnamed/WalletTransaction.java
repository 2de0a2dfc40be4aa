/*
 * A plain holder for one wallet entry, filled through its setters. The transaction id, reference
 * id, status and type can be set but have no getter. Only the date, time, description, credit flag
 * and amount can be read back, and those are what WalletAdapter shows.
 */
package unnamed;

/** A wallet entry: a credit or a debit with its amount, date and description. */
public class WalletTransaction {
    private int transactionId;
    private String date;
    private String time;
    private long referenceId;
    private String description;
    /**
     * The credit flag alone decides whether the entry adds or subtracts. amount holds only its
     * size, and WalletAdapter puts the sign in front of it.
     */
    private boolean credit;
    private long amount;
    private int status;
    private int type;

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCredit() {
        return credit;
    }

    public void setCredit(boolean credit) {
        this.credit = credit;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
