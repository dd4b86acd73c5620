package torritec.billing;

public class BillingStub {
}
