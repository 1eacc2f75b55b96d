/*
 * Carries one order's summary as 24 strings, from OrderNo and payment status through delivery
 * details, several amount fields, OTP, CompanyEmailId, job_id and CompanyCode. Values are stored
 * exactly as given: nothing is parsed, defaulted or checked, and numbers, dates and counts all
 * stay text. The 24-argument constructor fills every field at once, each setter changes one later,
 * and toString prints the whole record in declaration order.
 */
package com.valvotor.kiyas_customer.Your_Orders_Screen;

public class Your_Orders_B {
    /**
     * Package-private, so code in this package may read or write these directly and bypass the
     * setters. Case style varies (username, orderamount and payableamount start lower case), and
     * each accessor name follows that spelling, e.g. getOrderamount rather than getOrderAmount.
     */
    String OrderNo,
            PaymentStatus,
            MP12Key,
            username ,
            ShopName,
            OrderDate,
            orderamount,
            OrderDocumentAmount,
            DeliveryDate,
            DeliveryType,
            DeliveryStatus,
            NoOfProducts,
            DeliveryBoyName,
            DeliveryCharges,
            TotalAmount,
            TotalAmount2,
            TotalAmount3,
            PaidAmount,
            OrderDocument,
            payableamount,
            OTP, CompanyEmailId, job_id, CompanyCode;



    /**
     * All 24 parameters are Strings taken by position, so swapping two, say DeliveryDate and
     * DeliveryType, still compiles and silently stores each in the other's field. Callers must
     * pass them in the field order declared above.
     */
    public Your_Orders_B(String OrderNo,
                         String PaymentStatus,
                         String MP12Key,
                         String username,
                         String ShopName,
                         String OrderDate,
                         String orderamount,
                         String OrderDocumentAmount,
                         String DeliveryDate,
                         String DeliveryType,
                         String DeliveryStatus,
                         String NoOfProducts,
                         String DeliveryBoyName,
                         String DeliveryCharges,
                         String TotalAmount,
                         String TotalAmount2,
                         String TotalAmount3,
                         String PaidAmount,
                         String OrderDocument,
                         String payableamount,
                         String OTP, String CompanyEmailId, String job_id, String companyCode) {
        this.OrderNo = OrderNo;
        this.PaymentStatus = PaymentStatus;
        this.MP12Key = MP12Key;
        this.username = username;
        this.ShopName = ShopName;
        this.OrderDate = OrderDate;
        this.orderamount = orderamount;
        this.OrderDocumentAmount = OrderDocumentAmount;
        this.DeliveryDate = DeliveryDate;
        this.DeliveryType = DeliveryType;
        this.DeliveryStatus = DeliveryStatus;
        this.NoOfProducts = NoOfProducts;
        this.DeliveryBoyName = DeliveryBoyName;
        this.DeliveryCharges = DeliveryCharges;
        this.TotalAmount = TotalAmount;
        this.TotalAmount2 = TotalAmount2;
        this.TotalAmount3 = TotalAmount3;
        this.PaidAmount = PaidAmount;
        this.OrderDocument = OrderDocument;
        this.payableamount = payableamount;
        this.OTP = OTP;
        this.CompanyEmailId = CompanyEmailId;
        this.job_id = job_id;
        // Only this parameter, companyCode, differs from its field CompanyCode by case; a rename
        // of either must keep this mapping.
        this.CompanyCode = companyCode;

    }

    public String getOrderNo() {
        return OrderNo;
    }

    /**
     * Where the parameter's case differs from the field (orderNo vs OrderNo), the bare assignment
     * reaches the field. Setters whose parameter matches the field name exactly, as in setMP12Key,
     * need this. or they would assign the parameter to itself.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public String getMP12Key() {
        return MP12Key;
    }

    public void setMP12Key(String MP12Key) {
        this.MP12Key = MP12Key;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    /**
     * orderamount, OrderDocumentAmount, payableamount and PaidAmount are separate strings; nothing
     * here keeps them consistent with one another.
     */
    public String getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(String orderamount) {
        this.orderamount = orderamount;
    }

    public String getOrderDocumentAmount() {
        return OrderDocumentAmount;
    }

    public void setOrderDocumentAmount(String orderDocumentAmount) {
        OrderDocumentAmount = orderDocumentAmount;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public String getDeliveryStatus() {
        return DeliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        DeliveryStatus = deliveryStatus;
    }

    /**
     * A count held as text, e.g. "3", which callers must parse before doing arithmetic.
     */
    public String getNoOfProducts() {
        return NoOfProducts;
    }

    public void setNoOfProducts(String noOfProducts) {
        NoOfProducts = noOfProducts;
    }

    public String getDeliveryBoyName() {
        return DeliveryBoyName;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        DeliveryBoyName = deliveryBoyName;
    }

    public String getDeliveryCharges() {
        return DeliveryCharges;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        DeliveryCharges = deliveryCharges;
    }

    /**
     * TotalAmount, TotalAmount2 and TotalAmount3 are three independent fields; none is derived
     * from another here.
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalAmount2() {
        return TotalAmount2;
    }

    public void setTotalAmount2(String totalAmount2) {
        TotalAmount2 = totalAmount2;
    }

    public String getTotalAmount3() {
        return TotalAmount3;
    }

    public void setTotalAmount3(String totalAmount3) {
        TotalAmount3 = totalAmount3;
    }

    public String getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getOrderDocument() {
        return OrderDocument;
    }

    public void setOrderDocument(String orderDocument) {
        OrderDocument = orderDocument;
    }

    public String getPayableamount() {
        return payableamount;
    }

    public void setPayableamount(String payableamount) {
        this.payableamount = payableamount;
    }

    /**
     * Returns the stored text unchanged, with no masking or formatting.
     */
    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String getCompanyEmailId() {
        return CompanyEmailId;
    }

    public void setCompanyEmailId(String companyEmailId) {
        CompanyEmailId = companyEmailId;
    }

    /**
     * The underscore in job_id carries into the accessor names getJob_id and setJob_id.
     */
    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    /**
     * Written on one line unlike the other getters, but it works the same way and returns the
     * stored field.
     */
    public String getCompanyCode(){return CompanyCode;}

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    @Override
    public String toString() {
        // Concatenates every field between single quotes in declaration order. A null OrderNo
        // prints as OrderNo='null', which reads the same as the four-letter text null.
        return "Your_Orders_B{" +
                "OrderNo='" + OrderNo + '\'' +
                ", PaymentStatus='" + PaymentStatus + '\'' +
                ", MP12Key='" + MP12Key + '\'' +
                ", username='" + username + '\'' +
                ", ShopName='" + ShopName + '\'' +
                ", OrderDate='" + OrderDate + '\'' +
                ", orderamount='" + orderamount + '\'' +
                ", OrderDocumentAmount='" + OrderDocumentAmount + '\'' +
                ", DeliveryDate='" + DeliveryDate + '\'' +
                ", DeliveryType='" + DeliveryType + '\'' +
                ", DeliveryStatus='" + DeliveryStatus + '\'' +
                ", NoOfProducts='" + NoOfProducts + '\'' +
                ", DeliveryBoyName='" + DeliveryBoyName + '\'' +
                ", DeliveryCharges='" + DeliveryCharges + '\'' +
                ", TotalAmount='" + TotalAmount + '\'' +
                ", TotalAmount2='" + TotalAmount2 + '\'' +
                ", TotalAmount3='" + TotalAmount3 + '\'' +
                ", PaidAmount='" + PaidAmount + '\'' +
                ", OrderDocument='" + OrderDocument + '\'' +
                ", payableamount='" + payableamount + '\'' +
                ", OTP='" + OTP + '\'' +
                ", CompanyEmailId='" + CompanyEmailId + '\'' +
                ", job_id='" + job_id + '\'' +
            ", CompanyCode='" +CompanyCode +'\'' +
                '}';
    }
}
