/*
 * Carries one favourite entry as five strings: a key, a name, a quantity, a price and fdtime.
 * Values are set through the constructor or setters and read back unchanged, and toString lists
 * them for logging.
 */
package com.valvotor.kiyas_customer.Others;

public class Fav_B {
   /**
    * Quantity and price are text, so callers must parse them before doing any arithmetic.
    */
   String fitemkey, fitemname, fitemqty, fitemprice, fdtime;

    /**
     * Arguments are stored in the order given with no checks, so null is accepted. Swapping
     * fitemqty with fitemprice also compiles silently, because both are Strings.
     */
    public Fav_B(String fitemkey, String fitemname, String fitemqty, String fitemprice, String fdtime) {
        this.fitemkey = fitemkey;
        this.fitemname = fitemname;
        this.fitemqty = fitemqty;
        this.fitemprice = fitemprice;
        this.fdtime = fdtime;
    }

    public String getFitemkey() {
        return fitemkey;
    }

    public void setFitemkey(String fitemkey) {
        this.fitemkey = fitemkey;
    }

    public String getFitemname() {
        return fitemname;
    }

    public void setFitemname(String fitemname) {
        this.fitemname = fitemname;
    }

    public String getFitemqty() {
        return fitemqty;
    }

    public void setFitemqty(String fitemqty) {
        this.fitemqty = fitemqty;
    }

    public String getFitemprice() {
        return fitemprice;
    }

    public void setFitemprice(String fitemprice) {
        this.fitemprice = fitemprice;
    }

    public String getFdtime() {
        return fdtime;
    }

    public void setFdtime(String fdtime) {
        this.fdtime = fdtime;
    }

    @Override
    public String toString() {
        return "Fav_B{" +
                "fitemkey='" + fitemkey + '\'' +
                ", fitemname='" + fitemname + '\'' +
                ", fitemqty='" + fitemqty + '\'' +
                ", fitemprice='" + fitemprice + '\'' +
                ", fdtime='" + fdtime + '\'' +
                '}';
    }
}
