/*
 * Holds one employee's payslip figures as a mutable bean in which each private field has one
 * matching getter and one matching setter, and no other logic runs. Values go in only through the
 * setters and come out only through the getters. No method reads or changes any field but its own,
 * so no total, rate or calculated value is derived here, and the caller must set every related
 * field itself. Amounts are split between float and String fields, so similar figures may need
 * parsing on one side and not the other. With no declared constructor, a new instance starts with
 * every String null and every float 0.0f.
 */
package sgb.board.com.sgbemployee.Dao;

/**
 * It declares no equals, hashCode or toString, so two instances holding identical figures are
 * unequal under equals and print with the Object default text.
 */
public class PayslipDAO {
    /**
     * Stored as float, so a code is exact only for whole numbers up to 16,777,216. Above that,
     * neighbouring codes can collapse: 16777217 is stored as 16777216.
     */
    private float emp_code;
    private String emp_full_name;
    private String emp_category;
    /**
     * As a float, an id compared with == against another float matches only when both came from
     * the same exact value. A whole number such as 3 round-trips exactly.
     */
    private float emp_category_id;
    /**
     * This and the other String amounts below hold any text the caller passes, including an empty
     * string or non-numeric text. Nothing here parses them, so arithmetic on them needs a parse
     * step wherever they are read.
     */
    private String emp_working_days;
    private String emp_attendance;
    private String emp_monthly_rate;
    private String emp_monthly_levi_rate;
    private String emp_monthly_levi_value;
    private String emp_da;
    private String emp_standared_basic;
    private String emp_standared_da;
    private String emp_standared_pf;
    /**
     * It is a float while its standared siblings for basic, da and pf are Strings. The same kind
     * of figure is therefore read as a number here and as text there.
     */
    private float emp_standared_esic;
    /**
     * It is kept as text with no conversion. A value set as "0.75" comes back as the same five
     * characters, and Float.parseFloat on it would give 0.75f.
     */
    private String esic_percentage;
    private String emp_lta_levi_rate;
    private String emp_ca_levi_rate;
    private String emp_edu_allo_levi_rate;
    private String emp_da_levi_value;
    private String emp_da_levi_rate;
    private String emp_hra;
    private String emp_standared_hra;
    private String emp_hra_levi_rate;
    private String emp_hra_levi_value;
    private String emp_wash;
    private String emp_standared_wash_all;
    /**
     * It is a float, unlike the String levi rates for hra, da, lta, ca and edu_allo, so callers
     * must pass a number here and text there.
     */
    private float emp_wash_levi_rate;
    private String emp_wash_levi_value;
    private float emp_ot_levi_rate;
    private String emp_ot_levi_value;
    /**
     * The less side of this adjustment is a float while emp_adj_add is a String. The two are
     * unrelated in storage and are never netted against each other.
     */
    private float emp_adj_less;
    private float emp_adj_less_levi_rate;
    private float emp_adj_less_levi_value;
    private String emp_adj_add;
    private float emp_adj_add_levi_rate;
    private float emp_adj_add_levi_value;
    private float emp_all;
    private float emp_all_levi_rate;
    private float emp_all_levi_value;
    /**
     * This and current_month_accident_insurance are independent floats, and setting one leaves the
     * other unchanged.
     */
    private float emp_accident_insurance;
    private float current_month_accident_insurance;
    private float emp_esic;
    /**
     * Float money keeps roughly seven significant digits. For example, 1234567.89 is stored as
     * 1234567.875, because floats near that size are spaced 0.125 apart.
     */
    private float emp_income_tax;
    private String emp_pf;
    private float emp_pf_loan;
    private float emp_misc_deduction;
    private float emp_pt;
    private float emp_advance;
    private float emp_other_deduction;
    /**
     * It is not summed from the float deductions above. Setting emp_pt to 200 and emp_advance to
     * 500 leaves this field null until it is set directly.
     */
    private String emp_total_deduction;

    private String emp_rate_per_hours;
    private String emp_ot_days;
    private String emp_ot_hours;
    private String emp_total_ed_wage;
    private String emp_total_amt_wage;
    private String emp_wages_for_month;
    private String emp_gross_wage_all;
    private String emp_conv_all;
    private String emp_standared_conv_all;
    private String emp_edu;
    private String emp_standared_edu_all;
    private String emp_leave_all;
    private String emp_standared_leave_all;
    /**
     * Each calculated levi value is stored text that is independent of the matching levi rate and
     * levi value fields. Changing a rate never refreshes these.
     */
    private String calculated_levi_value;
    private String calculated_da_levi_value;
    private String calculated_hra_levi_value;
    private String calculated_wash_levi_value;
    private String calculated_ca_levi_value;
    private String calculated_lta_levi_value;
    private String calculated_edu_allo_levi_value;
    private String calculated_ot_levi_value;
    private String calculated_adj_add_levi_value;
    private String calculated_adj_less_levi_value;
    /**
     * Net pay is not derived from the wage, allowance or deduction fields. It holds whatever text
     * was last set, or null.
     */
    private String emp_total_net_pay;
    private String emp_deduction;
    /**
     * These two adjency floats are separate from emp_adj_add and emp_adj_less, so an amount set on
     * one pair does not appear on the other.
     */
    private float employee_adjency_addition;
    private float employee_adjency_deduction;
    /**
     * It accepts any text. The class compares it with nothing, so the meaning of a given value is
     * decided only where it is read.
     */
    private String accident_insurance_check;
    /**
     * Kept as a float rather than a boolean or String, it reads 0.0 until set. The class attaches
     * no meaning to any value.
     */
    private float seventy_five_percent_case_applicable;

    /**
     * It returns the raw float. String.valueOf on a code of 1001 gives "1001.0", so display code
     * that wants "1001" has to convert it to an integer type first.
     */
    public float getEmp_code() {
        return emp_code;
    }

    public String getEmp_full_name() {
        return emp_full_name;
    }

    public String getEmp_category() {
        return emp_category;
    }

    /**
     * An unset id reads 0.0, which cannot be told apart from an id that was explicitly set to 0.
     */
    public float getEmp_category_id() {
        return emp_category_id;
    }

    public String getEmp_working_days() {
        return emp_working_days;
    }

    /**
     * It returns the stored reference, or null when the setter was never called, so callers that
     * parse it must handle null first.
     */
    public String getEmp_attendance() {
        return emp_attendance;
    }

    public String getEmp_monthly_rate() {
        return emp_monthly_rate;
    }

    public String getEmp_monthly_levi_rate() {
        return emp_monthly_levi_rate;
    }

    public String getEmp_monthly_levi_value() {
        return emp_monthly_levi_value;
    }

    public String getEmp_da() {
        return emp_da;
    }

    public String getEmp_standared_basic() {
        return emp_standared_basic;
    }

    public String getEmp_standared_da() {
        return emp_standared_da;
    }

    public String getEmp_standared_pf() {
        return emp_standared_pf;
    }

    /**
     * It reads 0.0f both when it was never set and when it was set to zero.
     */
    public float getEmp_standared_esic() {
        return emp_standared_esic;
    }

    /**
     * An unset percentage comes back null, not "0".
     */
    public String getEsic_percentage() {
        return esic_percentage;
    }


    public String getEmp_lta_levi_rate() {
        return emp_lta_levi_rate;
    }

    public String getEmp_ca_levi_rate() {
        return emp_ca_levi_rate;
    }

    public String getEmp_edu_allo_levi_rate() {
        return emp_edu_allo_levi_rate;
    }

    public String getEmp_da_levi_value() {
        return emp_da_levi_value;
    }

    public String getEmp_da_levi_rate() {
        return emp_da_levi_rate;
    }

    public String getEmp_hra() {
        return emp_hra;
    }

    public String getEmp_standared_hra() {
        return emp_standared_hra;
    }

    public String getEmp_hra_levi_rate() {
        return emp_hra_levi_rate;
    }

    public String getEmp_hra_levi_value() {
        return emp_hra_levi_value;
    }

    public String getEmp_wash() {
        return emp_wash;
    }

    public String getEmp_standared_wash_all() {
        return emp_standared_wash_all;
    }


    /**
     * It returns the float rate directly, with no rounding or scaling applied.
     */
    public float getEmp_wash_levi_rate() {
        return emp_wash_levi_rate;
    }

    public String getEmp_wash_levi_value() {
        return emp_wash_levi_value;
    }

    public float getEmp_ot_levi_rate() {
        return emp_ot_levi_rate;
    }

    public String getEmp_ot_levi_value() {
        return emp_ot_levi_value;
    }

    public float getEmp_adj_less() {
        return emp_adj_less;
    }

    public float getEmp_adj_less_levi_rate() {
        return emp_adj_less_levi_rate;
    }

    public float getEmp_adj_less_levi_value() {
        return emp_adj_less_levi_value;
    }

    public String getEmp_adj_add() {
        return emp_adj_add;
    }

    public float getEmp_adj_add_levi_rate() {
        return emp_adj_add_levi_rate;
    }

    public float getEmp_adj_add_levi_value() {
        return emp_adj_add_levi_value;
    }

    public float getEmp_all() {
        return emp_all;
    }

    public float getEmp_all_levi_rate() {
        return emp_all_levi_rate;
    }

    /**
     * The all levi value is a stored float and is not the product of emp_all and
     * emp_all_levi_rate. Each of the three is returned exactly as it was set.
     */
    public float getEmp_all_levi_value() {
        return emp_all_levi_value;
    }

    public float getEmp_accident_insurance() {
        return emp_accident_insurance;
    }

    public float getCurrent_month_accident_insurance() {
        return current_month_accident_insurance;
    }

    /**
     * It returns whatever esic amount was set. Nothing here recomputes it from emp_standared_esic
     * or esic_percentage.
     */
    public float getEmp_esic() {
        return emp_esic;
    }

    public float getEmp_income_tax() {
        return emp_income_tax;
    }

    public String getEmp_pf() {
        return emp_pf;
    }

    public float getEmp_pf_loan() {
        return emp_pf_loan;
    }

    public float getEmp_misc_deduction() {
        return emp_misc_deduction;
    }

    public float getEmp_pt() {
        return emp_pt;
    }

    public float getEmp_advance() {
        return emp_advance;
    }

    public float getEmp_other_deduction() {
        return emp_other_deduction;
    }

    /**
     * It returns only the stored text, even when the individual deduction floats have since
     * changed.
     */
    public String getEmp_total_deduction() {
        return emp_total_deduction;
    }

    public String getEmp_rate_per_hours() {
        return emp_rate_per_hours;
    }

    public String getEmp_ot_days() {
        return emp_ot_days;
    }

    public String getEmp_ot_hours() {
        return emp_ot_hours;
    }

    public String getEmp_total_ed_wage() {
        return emp_total_ed_wage;
    }

    public String getEmp_total_amt_wage() {
        return emp_total_amt_wage;
    }

    public String getEmp_wages_for_month() {
        return emp_wages_for_month;
    }

    public String getEmp_gross_wage_all() {
        return emp_gross_wage_all;
    }

    public String getEmp_conv_all() {
        return emp_conv_all;
    }

    public String getEmp_standared_conv_all() {
        return emp_standared_conv_all;
    }

    public String getEmp_edu() {
        return emp_edu;
    }

    public String getEmp_standared_edu_all() {
        return emp_standared_edu_all;
    }

    public String getEmp_leave_all() {
        return emp_leave_all;
    }

    public String getEmp_standared_leave_all() {
        return emp_standared_leave_all;
    }

    /**
     * Like every calculated getter below, it returns the last text passed to its setter, or null.
     */
    public String getCalculated_levi_value() {
        return calculated_levi_value;
    }

    public String getCalculated_da_levi_value() {
        return calculated_da_levi_value;
    }

    public String getCalculated_hra_levi_value() {
        return calculated_hra_levi_value;
    }

    public String getCalculated_wash_levi_value() {
        return calculated_wash_levi_value;
    }

    public String getCalculated_ca_levi_value() {
        return calculated_ca_levi_value;
    }

    public String getCalculated_lta_levi_value() {
        return calculated_lta_levi_value;
    }

    public String getCalculated_edu_allo_levi_value() {
        return calculated_edu_allo_levi_value;
    }

    public String getCalculated_ot_levi_value() {
        return calculated_ot_levi_value;
    }

    public String getCalculated_adj_add_levi_value() {
        return calculated_adj_add_levi_value;
    }

    public String getCalculated_adj_less_levi_value() {
        return calculated_adj_less_levi_value;
    }

    /**
     * It returns stored text. Net pay is never recomputed on read, so it can disagree with the
     * current wage and deduction fields.
     */
    public String getEmp_total_net_pay() {
        return emp_total_net_pay;
    }

    public String getEmp_deduction() {
        return emp_deduction;
    }

    /**
     * An unset adjency addition reads 0.0, the same as an explicit zero addition.
     */
    public float getEmployee_adjency_addition(){
        return employee_adjency_addition;
    }

    public float getEmployee_adjency_deduction(){
        return employee_adjency_deduction;
    }

    public String getAccident_insurance_check() {
        return accident_insurance_check;
    }

    /**
     * It returns 0.0 until set, and any other float, including negatives or NaN, is returned
     * exactly as stored.
     */
    public float getSeventy_five_percent_case_applicable() {
        return seventy_five_percent_case_applicable;
    }

    /**
     * An int argument widens to float automatically. Codes above 16,777,216 may round, so 16777217
     * is stored as 16777216.
     */
    public void setEmp_code(float emp_code) {
        this.emp_code = emp_code;
    }

    public void setEmp_full_name(String emp_full_name) {
        this.emp_full_name = emp_full_name;
    }

    public void setEmp_category(String emp_category) {
        this.emp_category = emp_category;
    }

    /**
     * It stores the float unchecked, so any value, including a negative one, is accepted.
     */
    public void setEmp_category_id(float emp_category_id) {
        this.emp_category_id = emp_category_id;
    }

    /**
     * This and the other String setters store the argument as given, with no trimming, format
     * check or null check. A later call simply replaces the earlier value.
     */
    public void setEmp_working_days(String emp_working_days) {
        this.emp_working_days = emp_working_days;
    }

    public void setEmp_attendance(String emp_attendance) {
        this.emp_attendance = emp_attendance;
    }

    public void setEmp_monthly_rate(String emp_monthly_rate) {
        this.emp_monthly_rate = emp_monthly_rate;
    }

    public void setEmp_monthly_levi_rate(String emp_monthly_levi_rate) {
        this.emp_monthly_levi_rate = emp_monthly_levi_rate;
    }

    public void setEmp_monthly_levi_value(String emp_monthly_levi_value) {
        this.emp_monthly_levi_value = emp_monthly_levi_value;
    }

    public void setEmp_da(String emp_da) {
        this.emp_da = emp_da;
    }

    public void setEmp_standared_basic(String emp_standared_basic) {
        this.emp_standared_basic = emp_standared_basic;
    }

    public void setEmp_standared_da(String emp_standared_da) {
        this.emp_standared_da = emp_standared_da;
    }

    public void setEmp_standared_pf(String emp_standared_pf) {
        this.emp_standared_pf = emp_standared_pf;
    }

    /**
     * It accepts any float, including negative values and NaN, with no range check.
     */
    public void setEmp_standared_esic(float emp_standared_esic) {
        this.emp_standared_esic = emp_standared_esic;
    }

    public void setEsic_percentage(String esic_percentage) {
        this.esic_percentage = esic_percentage;
    }


    public void setEmp_lta_levi_rate(String emp_lta_levi_rate) {
        this.emp_lta_levi_rate = emp_lta_levi_rate;
    }

    public void setEmp_ca_levi_rate(String emp_ca_levi_rate) {
        this.emp_ca_levi_rate = emp_ca_levi_rate;
    }

    public void setEmp_edu_allo_levi_rate(String emp_edu_allo_levi_rate) {
        this.emp_edu_allo_levi_rate = emp_edu_allo_levi_rate;
    }

    public void setEmp_da_levi_value(String emp_da_levi_value) {
        this.emp_da_levi_value = emp_da_levi_value;
    }

    public void setEmp_da_levi_rate(String emp_da_levi_rate) {
        this.emp_da_levi_rate = emp_da_levi_rate;
    }

    public void setEmp_hra(String emp_hra) {
        this.emp_hra = emp_hra;
    }

    public void setEmp_standared_hra(String emp_standared_hra) {
        this.emp_standared_hra = emp_standared_hra;
    }

    public void setEmp_hra_levi_rate(String emp_hra_levi_rate) {
        this.emp_hra_levi_rate = emp_hra_levi_rate;
    }

    public void setEmp_hra_levi_value(String emp_hra_levi_value) {
        this.emp_hra_levi_value = emp_hra_levi_value;
    }

    public void setEmp_wash(String emp_wash) {
        this.emp_wash = emp_wash;
    }

    public void setEmp_standared_wash_all(String emp_standared_wash_all) {
        this.emp_standared_wash_all = emp_standared_wash_all;
    }

    /**
     * It takes a float, unlike the String setters for the other levi rates, so numeric text must
     * be parsed before calling it.
     */
    public void setEmp_wash_levi_rate(float emp_wash_levi_rate) {
        this.emp_wash_levi_rate = emp_wash_levi_rate;
    }

    public void setEmp_wash_levi_value(String emp_wash_levi_value) {
        this.emp_wash_levi_value = emp_wash_levi_value;
    }

    public void setEmp_ot_levi_rate(float emp_ot_levi_rate) {
        this.emp_ot_levi_rate = emp_ot_levi_rate;
    }

    public void setEmp_ot_levi_value(String emp_ot_levi_value) {
        this.emp_ot_levi_value = emp_ot_levi_value;
    }

    /**
     * Each float setter overwrites the previous value outright, so calling it twice with 100 and
     * then 50 leaves 50 and not 150.
     */
    public void setEmp_adj_less(float emp_adj_less) {
        this.emp_adj_less = emp_adj_less;
    }

    public void setEmp_adj_less_levi_rate(float emp_adj_less_levi_rate) {
        this.emp_adj_less_levi_rate = emp_adj_less_levi_rate;
    }

    public void setEmp_adj_less_levi_value(float emp_adj_less_levi_value) {
        this.emp_adj_less_levi_value = emp_adj_less_levi_value;
    }

    /**
     * The addition side of the adjustment takes text, whereas setEmp_adj_less takes a float.
     */
    public void setEmp_adj_add(String emp_adj_add) {
        this.emp_adj_add = emp_adj_add;
    }

    public void setEmp_adj_add_levi_rate(float emp_adj_add_levi_rate) {
        this.emp_adj_add_levi_rate = emp_adj_add_levi_rate;
    }

    public void setEmp_adj_add_levi_value(float emp_adj_add_levi_value) {
        this.emp_adj_add_levi_value = emp_adj_add_levi_value;
    }

    public void setEmp_all(float emp_all) {
        this.emp_all = emp_all;
    }

    public void setEmp_all_levi_rate(float emp_all_levi_rate) {
        this.emp_all_levi_rate = emp_all_levi_rate;
    }

    public void setEmp_all_levi_value(float emp_all_levi_value) {
        this.emp_all_levi_value = emp_all_levi_value;
    }

    /**
     * It leaves current_month_accident_insurance untouched, so the two values must be set
     * separately when both apply.
     */
    public void setEmp_accident_insurance(float emp_accident_insurance) {
        this.emp_accident_insurance = emp_accident_insurance;
    }

    public void setCurrent_month_accident_insurance(float current_month_accident_insurance) {
        this.current_month_accident_insurance = current_month_accident_insurance;
    }

    public void setEmp_esic(float emp_esic) {
        this.emp_esic = emp_esic;
    }

    /**
     * Float storage keeps about seven significant digits. An amount of 1234567.89 is kept as
     * 1234567.875.
     */
    public void setEmp_income_tax(float emp_income_tax) {
        this.emp_income_tax = emp_income_tax;
    }

    public void setEmp_pf(String emp_pf) {
        this.emp_pf = emp_pf;
    }

    public void setEmp_pf_loan(float emp_pf_loan) {
        this.emp_pf_loan = emp_pf_loan;
    }

    public void setEmp_misc_deduction(float emp_misc_deduction) {
        this.emp_misc_deduction = emp_misc_deduction;
    }

    public void setEmp_pt(float emp_pt) {
        this.emp_pt = emp_pt;
    }

    public void setEmp_advance(float emp_advance) {
        this.emp_advance = emp_advance;
    }

    public void setEmp_other_deduction(float emp_other_deduction) {
        this.emp_other_deduction = emp_other_deduction;
    }

    /**
     * The total is taken as given. Setting the individual deductions afterwards does not bring it
     * back into line.
     */
    public void setEmp_total_deduction(String emp_total_deduction) {
        this.emp_total_deduction = emp_total_deduction;
    }

    public void setEmp_rate_per_hours(String emp_rate_per_hours) {
        this.emp_rate_per_hours = emp_rate_per_hours;
    }

    public void setEmp_ot_days(String emp_ot_days) {
        this.emp_ot_days = emp_ot_days;
    }

    public void setEmp_ot_hours(String emp_ot_hours) {
        this.emp_ot_hours = emp_ot_hours;
    }

    public void setEmp_total_ed_wage(String emp_total_ed_wage) {
        this.emp_total_ed_wage = emp_total_ed_wage;
    }

    public void setEmp_total_amt_wage(String emp_total_amt_wage) {
        this.emp_total_amt_wage = emp_total_amt_wage;
    }

    public void setEmp_wages_for_month(String emp_wages_for_month) {
        this.emp_wages_for_month = emp_wages_for_month;
    }

    public void setEmp_gross_wage_all(String emp_gross_wage_all) {
        this.emp_gross_wage_all = emp_gross_wage_all;
    }

    public void setEmp_conv_all(String emp_conv_all) {
        this.emp_conv_all = emp_conv_all;
    }

    public void setEmp_standared_conv_all(String emp_standared_conv_all) {
        this.emp_standared_conv_all = emp_standared_conv_all;
    }

    public void setEmp_edu(String emp_edu) {
        this.emp_edu = emp_edu;
    }

    public void setEmp_standared_edu_all(String emp_standared_edu_all) {
        this.emp_standared_edu_all = emp_standared_edu_all;
    }

    public void setEmp_leave_all(String emp_leave_all) {
        this.emp_leave_all = emp_leave_all;
    }

    public void setEmp_standared_leave_all(String emp_standared_leave_all) {
        this.emp_standared_leave_all = emp_standared_leave_all;
    }

    /**
     * It stores the calculated text without touching emp_monthly_levi_rate or
     * emp_monthly_levi_value, so all three must be kept consistent by the caller.
     */
    public void setCalculated_levi_value(String calculated_levi_value) {
        this.calculated_levi_value = calculated_levi_value;
    }

    public void setCalculated_da_levi_value(String calculated_da_levi_value) {
        this.calculated_da_levi_value = calculated_da_levi_value;
    }

    public void setCalculated_hra_levi_value(String calculated_hra_levi_value) {
        this.calculated_hra_levi_value = calculated_hra_levi_value;
    }

    public void setCalculated_wash_levi_value(String calculated_wash_levi_value) {
        this.calculated_wash_levi_value = calculated_wash_levi_value;
    }

    public void setCalculated_ca_levi_value(String calculated_ca_levi_value) {
        this.calculated_ca_levi_value = calculated_ca_levi_value;
    }

    public void setCalculated_lta_levi_value(String calculated_lta_levi_value) {
        this.calculated_lta_levi_value = calculated_lta_levi_value;
    }

    public void setCalculated_edu_allo_levi_value(String calculated_edu_allo_levi_value) {
        this.calculated_edu_allo_levi_value = calculated_edu_allo_levi_value;
    }

    public void setCalculated_ot_levi_value(String calculated_ot_levi_value) {
        this.calculated_ot_levi_value = calculated_ot_levi_value;
    }

    public void setCalculated_adj_add_levi_value(String calculated_adj_add_levi_value) {
        this.calculated_adj_add_levi_value = calculated_adj_add_levi_value;
    }

    public void setCalculated_adj_less_levi_value(String calculated_adj_less_levi_value) {
        this.calculated_adj_less_levi_value = calculated_adj_less_levi_value;
    }

    /**
     * Net pay is written only here. No other setter updates it after wages or deductions change.
     */
    public void setEmp_total_net_pay(String emp_total_net_pay) {
        this.emp_total_net_pay = emp_total_net_pay;
    }

    public void setEmp_deduction(String emp_deduction) {
        this.emp_deduction = emp_deduction;
    }

    /**
     * Writing this leaves emp_adj_add and emp_adj_add_levi_value unchanged, because each
     * adjustment field has its own storage.
     */
    public void setEmployee_adjency_addition(float employee_adjency_addition) {
        this.employee_adjency_addition = employee_adjency_addition;
    }

    public void setEmployee_adjency_deduction(float employee_adjency_deduction) {
        this.employee_adjency_deduction = employee_adjency_deduction;
    }

    /**
     * Any text, including an empty string or null, is stored as given and returned unchanged by
     * the getter.
     */
    public void setAccident_insurance_check(String accident_insurance_check) {
        this.accident_insurance_check = accident_insurance_check;
    }

    /**
     * A float is stored with no check, so values other than 0 or 1, such as 0.75 or -1, are kept
     * as given.
     */
    public void setSeventy_five_percent_case_applicable(float seventy_five_percent_case_applicable) {
        this.seventy_five_percent_case_applicable = seventy_five_percent_case_applicable;
    }
}
