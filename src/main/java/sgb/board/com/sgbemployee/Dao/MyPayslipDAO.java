/*
 * Holds one payslip record: board, paysheet and employer identifiers, paysheet and salary month
 * and year, an employee id, a payslip string, several earning and deduction amounts, totals, net
 * pay, a status, an optional comment, and who last updated it and when. Every field is set and
 * read independently through its accessors, with no arithmetic, validation or derived values.
 */
package sgb.board.com.sgbemployee.Dao;

public class MyPayslipDAO {

    private float sgb_board_id;
    private float sgb_paysheet_id;
    /**
     * Paysheet and salary periods are separate pairs, so a slip can carry one month for the
     * paysheet and another for the salary; nothing here keeps them equal.
     */
    private float sgb_paysheet_month;
    private float sgb_paysheet_year;
    private float sgb_salary_month;
    private float sgb_salary_year;
    private float sgb_employer_code;
    private float emp_id;
    /**
     * Held as an opaque string that this class neither parses nor checks.
     */
    private String sgb_payslip;
    /**
     * Amounts are floats with about seven significant digits: 123456.78f is stored as
     * 123456.78125, so sums of many amounts can drift in the last decimal places; round to two
     * places when displaying.
     */
    private float emp_total_basic_da;
    private float emp_total_pt;
    private float emp_pf;
    private float emp_income_tax;
    /**
     * Totals are stored rather than computed, so nothing ensures that total earnings minus total
     * deductions equals sgb_net_pay; each setter changes only its own field.
     */
    private float sgb_total_earnings;
    private float sgb_total_deductions;
    private float sgb_net_pay;
    /**
     * Status is a float read back as set; no value is interpreted here.
     */
    private float sgb_payslip_status;
    /**
     * Explicitly null, the same as the default, so callers should check it before showing it.
     */
    private String other_earnings_deduction_comment = null;
    private float record_updated_by;
    /**
     * Kept as raw text with no date parsing; record_updated_by beside it is a float that reads 0.0
     * until set.
     */
    private String record_updated_date;

    public float getSgb_board_id() {
        return sgb_board_id;
    }

    public float getSgb_paysheet_id() {
        return sgb_paysheet_id;
    }

    public float getSgb_paysheet_month() {
        return sgb_paysheet_month;
    }

    public float getSgb_paysheet_year() {
        return sgb_paysheet_year;
    }

    public float getSgb_salary_month() {
        return sgb_salary_month;
    }

    public float getSgb_salary_year() {
        return sgb_salary_year;
    }

    public float getSgb_employer_code() {
        return sgb_employer_code;
    }

    public float getEmp_id() {
        return emp_id;
    }

    public String getSgb_payslip() {
        return sgb_payslip;
    }

    public float getEmp_total_basic_da() {
        return emp_total_basic_da;
    }

    public float getEmp_total_pt() {
        return emp_total_pt;
    }

    public float getEmp_pf() {
        return emp_pf;
    }

    public float getEmp_income_tax() {
        return emp_income_tax;
    }

    public float getSgb_total_earnings() {
        return sgb_total_earnings;
    }

    public float getSgb_total_deductions() {
        return sgb_total_deductions;
    }

    public float getSgb_net_pay() {
        return sgb_net_pay;
    }

    /**
     * Returns 0.0 when never set, which is indistinguishable from a stored zero status.
     */
    public float getSgb_payslip_status() {
        return sgb_payslip_status;
    }

    public String getOther_earnings_deduction_comment() {
        return other_earnings_deduction_comment;
    }

    public float getRecord_updated_by() {
        return record_updated_by;
    }

    public String getRecord_updated_date() {
        return record_updated_date;
    }

    public void setSgb_board_id(float sgb_board_id) {
        this.sgb_board_id = sgb_board_id;
    }

    public void setSgb_paysheet_id(float sgb_paysheet_id) {
        this.sgb_paysheet_id = sgb_paysheet_id;
    }

    public void setSgb_paysheet_month(float sgb_paysheet_month) {
        this.sgb_paysheet_month = sgb_paysheet_month;
    }

    public void setSgb_paysheet_year(float sgb_paysheet_year) {
        this.sgb_paysheet_year = sgb_paysheet_year;
    }

    public void setSgb_salary_month(float sgb_salary_month) {
        this.sgb_salary_month = sgb_salary_month;
    }

    public void setSgb_salary_year(float sgb_salary_year) {
        this.sgb_salary_year = sgb_salary_year;
    }

    public void setSgb_employer_code(float sgb_employer_code) {
        this.sgb_employer_code = sgb_employer_code;
    }

    public void setEmp_id(float emp_id) {
        this.emp_id = emp_id;
    }

    public void setSgb_payslip(String sgb_payslip) {
        this.sgb_payslip = sgb_payslip;
    }

    public void setEmp_total_basic_da(float emp_total_basic_da) {
        this.emp_total_basic_da = emp_total_basic_da;
    }

    public void setEmp_total_pt(float emp_total_pt) {
        this.emp_total_pt = emp_total_pt;
    }

    public void setEmp_pf(float emp_pf) {
        this.emp_pf = emp_pf;
    }

    public void setEmp_income_tax(float emp_income_tax) {
        this.emp_income_tax = emp_income_tax;
    }

    public void setSgb_total_earnings(float sgb_total_earnings) {
        this.sgb_total_earnings = sgb_total_earnings;
    }

    public void setSgb_total_deductions(float sgb_total_deductions) {
        this.sgb_total_deductions = sgb_total_deductions;
    }

    /**
     * Overwrites net pay alone and leaves the earlier totals as they were.
     */
    public void setSgb_net_pay(float sgb_net_pay) {
        this.sgb_net_pay = sgb_net_pay;
    }

    public void setSgb_payslip_status(float sgb_payslip_status) {
        this.sgb_payslip_status = sgb_payslip_status;
    }

    public void setOther_earnings_deduction_comment(String other_earnings_deduction_comment) {
        this.other_earnings_deduction_comment = other_earnings_deduction_comment;
    }

    public void setRecord_updated_by(float record_updated_by) {
        this.record_updated_by = record_updated_by;
    }

    public void setRecord_updated_date(String record_updated_date) {
        this.record_updated_date = record_updated_date;
    }
}
