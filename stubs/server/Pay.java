package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stand-in's paths for payslips, PF statements, Form 16, investment proofs, leave wages and
 * letters, and the PDF documents those screens open (generated from the same stored data).
 */
class Pay {
    static final String[] EARNINGS = {"emp_standared_basic", "emp_standared_hra", "emp_standared_da", "emp_conv_all", "emp_edu", "emp_wash",
            "emp_total_ed_wage", "emp_leave_all", "emp_all", "emp_adj_add"};
    static final String[] DEDUCTIONS = {"emp_standared_pf", "emp_pt", "emp_esic", "emp_income_tax", "emp_accident_insurance", "emp_pf_loan",
            "employee_adjency_deduction", "emp_other_deduction"};

    static void register(StandInServer server) {
        server.route("Establishment/Employee/get_employee_details", request -> {
            String board = request.param("sgb_board_id"), code = request.param("employee_code");
            JSONObject personal = Profile.personal(server, board, code);
            JSONObject pay = server.data("pay").optJSONObject(board + "/" + code);
            if (personal == null || pay == null) {
                return new JSONObject().put("employee_details", new JSONArray()).put("pf_ledger_details", new JSONArray())
                        .put("pf_ledger_interest_details", new JSONArray());
            }
            JSONObject details = new JSONObject().put("emp_code", code).put("emp_full_name", personal.getString("emp_full_name"))
                    .put("emp_category_description", category(server, personal));
            return new JSONObject().put("employee_details", new JSONArray().put(details))
                    .put("pf_ledger_details", pay.getJSONArray("pf_ledger_details"))
                    .put("pf_ledger_interest_details", pay.getJSONArray("pf_ledger_interest_details"));
        });

        // Payslips: the list, one payslip in detail, and its PDF (path segments or query)
        server.route("Payslip/Payslip/get_employee_playslip_listing_details", request -> {
            JSONObject pay = pay(server, request.param("sgb_board_id"), request.param("emp_code"));
            JSONArray list = new JSONArray();
            if (pay != null) {
                JSONArray slips = pay.getJSONArray("payslips");
                int size = Math.max(1, parse(request.param("pagesize"), 10)), from = (Math.max(1, parse(request.param("page_num"), 1)) - 1) * size;
                for (int i = slips.length() - 1 - from; i >= 0 && list.length() < size; i--) {
                    list.put(summary(slips.getJSONObject(i)));
                }
            }
            return new JSONObject().put("status", true).put("payslip_list", list);
        });
        server.route("Payslip/Payslip/get_employee_playslip_details", request -> {
            String board = request.param("sgb_board_id"), code = request.param("employee_code");
            JSONObject slip = payslip(server, board, code, request.param("paysheet_id"), request.param("payment_month"), request.param("payment_year"),
                    request.param("paysheet_month"), request.param("paysheet_year"));
            if (slip == null) {
                return StandInServer.status(false, "Payslip not found");
            }
            JSONObject b = server.data("pay").getJSONObject("boards").getJSONObject(board);
            JSONObject boardDetails = new JSONObject();
            for (String key : new String[]{"sgb_board_name", "sgb_board_office_address1", "sgb_board_office_address2", "sgb_board_office_address3"}) {
                boardDetails.put(key, b.getString(key));
            }
            return new JSONObject().put("employee_board_details", boardDetails).put("payslip_details", summary(slip))
                    .put("personal_details", personal(server, board, code)).put("employer_details", pay(server, board, code).getJSONObject("employer"))
                    .put("misc_deductions", new JSONArray());
        });
        server.route("Masters/Medical_Test/payslip", request -> {
            String[] a = request.args.length == 7 ? request.args : new String[]{request.param("sgb_board_id"), request.param("employee_code"),
                    request.param("paysheet_id"), request.param("payment_month"), request.param("payment_year"), request.param("paysheet_month"), request.param("paysheet_year")};
            JSONObject slip = payslip(server, a[0], a[1], a[2], a[3], a[4], a[5], a[6]);
            if (slip == null) {
                return missing();
            }
            JSONObject s = summary(slip), parts = slip.getJSONObject("slip");
            List<String> lines = header(server, a[0], a[1], "Payslip for " + a[3] + "/" + a[4] + " (paysheet " + a[5] + "/" + a[6] + ")");
            for (String key : EARNINGS) {
                lines.add("Earning " + key + ": " + parts.get(key));
            }
            for (String key : DEDUCTIONS) {
                lines.add("Deduction " + key + ": " + parts.get(key));
            }
            lines.add("Total earnings: " + s.get("sgb_total_earnings") + "  Total deductions: " + s.get("sgb_total_deductions") + "  Net pay: " + s.get("sgb_net_pay"));
            return pdf(lines);
        });

        // Provident fund: the years of the board, a year's statement, and the ledger between dates
        server.route("Masters/Upload_controller/GetPfYearList", request -> years(server, request, "pf_years"));
        server.route("Masters/Medical_Test/guard_pf_slip", request -> {
            if (request.args.length != 3 || pay(server, request.args[0], request.args[1]) == null || parse(request.args[2], 0) == 0) {
                return missing();
            }
            int year = parse(request.args[2], 0);
            JSONArray rows = between(pfStatement(server, request.args[0], request.args[1]), year + "-04-01", (year + 1) + "-03-31");
            List<String> lines = header(server, request.args[0], request.args[1], "PF statement " + year + "-" + String.valueOf(year + 1).substring(2));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                lines.add(row.getString("pf_transaction_date") + "  " + row.getString("pf_transaction_description") + "  " + row.get("pf_transaction_amount")
                        + "  balance " + row.get("pf_closing_balance"));
            }
            return pdf(lines);
        });
        server.route("Establishment/Employee/fetch_pf_list", request -> {
            String from = request.param("from_date"), to = request.param("to_date");
            if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return StandInServer.status(false, "Give from_date and to_date as yyyy-MM-dd").put("pf_statement_details", new JSONArray());
            }
            JSONArray rows = between(pfStatement(server, request.param("sgb_board_id"), request.param("emp_code")), from, to), page = new JSONArray();
            int size = Math.max(1, parse(request.param("pagesize"), 100)), first = (Math.max(1, parse(request.param("page_num"), 1)) - 1) * size;
            for (int i = first; i < rows.length() && page.length() < size; i++) {
                page.put(rows.get(i));
            }
            return new JSONObject().put("status", true).put("pf_statement_details", page);
        });

        // Form 16: the board's years, and the Part A / Part B files named by PAN (or code) and year
        server.route("Masters/Upload_controller/FormSixteenYearListApp", request -> years(server, request, "form16_years"));
        server.route("files.board-portal.example/form16", request -> {
            String[] name = request.args.length == 2 ? request.args[1].replaceFirst("\\.pdf$", "").split("_") : new String[0];
            String key = name.length < 2 ? null : employeeOf(server, name[0]);
            int year = key == null ? 0 : parse(request.args[0].substring(0, Math.min(4, request.args[0].length())), 0);
            if (year == 0 || !request.args[0].equals(year + "" + (year + 1)) || !name[name.length - 1].equals((year + 1) + "-" + String.valueOf(year + 2).substring(2))) {
                return missing();
            }
            return form16(server, key.split("/")[0], key.split("/")[1], year, name.length == 3 && name[1].equals("PARTB") ? "B" : "A");
        });
        server.route("Payslip/GetForm16", request -> request.args.length != 3 ? missing()
                : form16(server, request.args[0], request.args[1], parse(request.args[2], 0), "AB"));

        // Investment proofs: a year's list, and a new proof
        server.route("IT_Investment/It_investment_controller/investment_proof_list_with_yearly", request -> {
            JSONObject pay = pay(server, request.param("sgb_board_id"), request.param("emp_code"));
            JSONArray list = new JSONArray();
            JSONArray proofs = pay == null ? new JSONArray() : pay.getJSONArray("investment_proofs");
            for (int i = 0; i < proofs.length(); i++) {
                String year = request.param("investment_year");
                if (year.isEmpty() || year.equals(proofs.getJSONObject(i).getString("sgb_investment_proof_fy"))) {
                    list.put(proofs.get(i));
                }
            }
            return list;
        });
        server.route("IT_Investment/It_investment_controller/save_investment_proof", request -> {
            JSONObject pay = pay(server, request.param("sgb_board_id"), request.param("emp_code"));
            String year = request.param("sgb_investment_proof_fy"), name = request.param("sgb_investment_proof_name").trim();
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.param("sgb_investment_proof_amount").trim());
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (pay == null) {
                return StandInServer.status(false, "Employee not found");
            }
            if (!year.matches("\\d{4}-\\d{2}") || parse(year.substring(2, 4), 0) + 1 != parse(year.substring(5), 0) % 100 || name.isEmpty() || amount.signum() <= 0) {
                return StandInServer.status(false, "Give the financial year, the proof name and an amount above zero");
            }
            pay.getJSONArray("investment_proofs").put(new JSONObject().put("sgb_investment_proof_fy", year).put("sgb_investment_proof_name", name)
                    .put("sgb_investment_proof_amount", amount).put("sgb_investment_proof_file_location", ""));
            return StandInServer.status(true, "Investment Proof Saved Successfully");
        });

        // Leave wages and letters: lists whose rows carry the link of their own PDF on this server
        server.route("Bonus/Employee_bonus/bonus_list_app", request -> {
            String board = request.param("sgb_board_id"), code = request.param("employee_code");
            JSONObject pay = pay(server, board, code);
            JSONArray data = new JSONArray(), bonuses = pay == null ? new JSONArray() : pay.getJSONArray("bonuses");
            for (int i = 0; i < bonuses.length(); i++) {
                JSONObject bonus = bonuses.getJSONObject(i);
                String url = bonus.getDouble("amount") > 0 ? link(request, "v1/Bonus/Employee_bonus/bonus_statement/" + board + "/" + code + "/" + bonus.getString("PeriodCode")) : "";
                data.put(new JSONObject().put("bonus_name", bonus.getString("bonus_name")).put("PeriodCode", bonus.getString("PeriodCode")).put("url", url));
            }
            return new JSONObject().put("status", true).put("data", data);
        });
        server.route("Bonus/Employee_bonus/bonus_statement", request -> {
            JSONArray bonuses = request.args.length != 3 || pay(server, request.args[0], request.args[1]) == null ? new JSONArray()
                    : pay(server, request.args[0], request.args[1]).getJSONArray("bonuses");
            for (int i = 0; i < bonuses.length(); i++) {
                JSONObject bonus = bonuses.getJSONObject(i);
                if (bonus.getString("PeriodCode").equals(request.args[2]) && bonus.getDouble("amount") > 0) {
                    List<String> lines = header(server, request.args[0], request.args[1], bonus.getString("bonus_name") + " " + request.args[2]);
                    lines.add("Amount paid: " + bonus.get("amount"));
                    return pdf(lines);
                }
            }
            return missing();
        });
        server.route("Generate_pdf/get_all_pdf", request -> {
            String board = request.param("sgb_board_id"), code = request.param("employee_code");
            JSONObject pay = pay(server, board, code);
            JSONArray list = new JSONArray(), letters = pay == null ? new JSONArray() : pay.getJSONArray("letters");
            for (int i = 0; i < letters.length(); i++) {
                list.put(new JSONObject().put("name", letters.getJSONObject(i).getString("name"))
                        .put("link", link(request, "index.php/v1/Generate_pdf/letter/" + board + "/" + code + "/" + (i + 1))));
            }
            return list;
        });
        server.route("Generate_pdf/letter", request -> {
            JSONObject pay = request.args.length != 3 ? null : pay(server, request.args[0], request.args[1]);
            JSONObject letter = pay == null ? null : pay.getJSONArray("letters").optJSONObject(parse(request.args[2], 0) - 1);
            if (letter == null) {
                return missing();
            }
            List<String> lines = header(server, request.args[0], request.args[1], letter.getString("name"));
            lines.add(letter.getString("text"));
            return pdf(lines);
        });
    }

    /** The PF ledger rows of this employee, which the individual information carries, with running balances. */
    static JSONArray pfStatement(StandInServer server, String board, String code) throws JSONException {
        JSONObject pay = server.data("pay").optJSONObject(board + "/" + code);
        JSONArray rows = new JSONArray(), stored = pay == null ? new JSONArray() : pay.getJSONArray("pf_statement_details");
        double balance = 0;
        for (int i = 0; i < stored.length(); i++) {
            JSONObject row = stored.getJSONObject(i);
            double amount = row.getDouble("amount");
            rows.put(new JSONObject().put("pf_transaction_date", row.getString("date")).put("pf_transaction_description", row.getString("description"))
                    .put("pf_transaction_amount", num(amount)).put("pf_opening_balance", num(balance)).put("pf_closing_balance", num(balance += amount)));
        }
        return rows;
    }

    static JSONObject pay(StandInServer server, String board, String code) throws JSONException {
        return Profile.personal(server, board, code) == null ? null : server.data("pay").optJSONObject(board + "/" + code);
    }

    static String category(StandInServer server, JSONObject personal) throws JSONException {
        JSONArray all = server.data("profile").getJSONObject("masters").getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("emp_category_ID").equals(personal.optString("emp_category_id"))) {
                return all.getJSONObject(i).getString("emp_category_description");
            }
        }
        return "";
    }

    /** The payslip's list row: its keys with the totals and net pay summed from its parts, and the parts as JSON text. */
    static JSONObject summary(JSONObject slip) throws JSONException {
        JSONObject parts = slip.getJSONObject("slip");
        double earnings = 0, deductions = 0;
        for (String key : EARNINGS) {
            earnings += parts.getDouble(key);
        }
        for (String key : DEDUCTIONS) {
            deductions += parts.getDouble(key);
        }
        JSONObject row = new JSONObject();
        for (String key : new String[]{"sgb_paysheet_id", "sgb_salary_month", "sgb_salary_year", "sgb_paysheet_month", "sgb_paysheet_year"}) {
            row.put(key, slip.get(key));
        }
        return row.put("sgb_total_earnings", num(earnings)).put("sgb_total_deductions", num(deductions)).put("sgb_net_pay", num(earnings - deductions))
                .put("sgb_payslip", parts.toString());
    }

    /** The payslip with this id whose months and years are these, or null. */
    static JSONObject payslip(StandInServer server, String board, String code, String id, String month, String year, String sheetMonth, String sheetYear) throws JSONException {
        JSONObject pay = pay(server, board, code);
        JSONArray slips = pay == null ? new JSONArray() : pay.getJSONArray("payslips");
        for (int i = 0; i < slips.length(); i++) {
            JSONObject s = slips.getJSONObject(i);
            if (s.getString("sgb_paysheet_id").equals(id) && s.getString("sgb_salary_month").equals(month) && s.getString("sgb_salary_year").equals(year)
                    && s.getString("sgb_paysheet_month").equals(sheetMonth) && s.getString("sgb_paysheet_year").equals(sheetYear)) {
                return s;
            }
        }
        return null;
    }

    /** The payslip's personal details, from the stored profile and its masters. */
    static JSONObject personal(StandInServer server, String board, String code) throws JSONException {
        JSONObject profile = Profile.profile(server, board, code), personal = profile.getJSONObject("personal_details");
        JSONObject masters = server.data("profile").getJSONObject("masters");
        JSONArray accounts = profile.optJSONArray("employee_bank_details");
        JSONObject account = accounts == null || accounts.optJSONObject(0) == null ? new JSONObject() : accounts.getJSONObject(0);
        String bank = "", branch = "";
        JSONArray banks = masters.getJSONArray("bank_details"), branches = masters.getJSONObject("branches").optJSONArray(account.optString("emp_bank_id"));
        for (int i = 0; i < banks.length(); i++) {
            bank = banks.getJSONObject(i).getString("bank_id").equals(account.optString("emp_bank_id")) ? banks.getJSONObject(i).getString("bank_name") : bank;
        }
        for (int i = 0; branches != null && i < branches.length(); i++) {
            branch = branches.getJSONObject(i).getString("branch_id").equals(account.optString("emp_branch_id")) ? branches.getJSONObject(i).getString("branch_name") : branch;
        }
        JSONObject esic = profile.optJSONArray("emp_esic_number") == null ? null : profile.getJSONArray("emp_esic_number").optJSONObject(0);
        return new JSONObject().put("emp_code", code).put("emp_full_name", personal.getString("emp_full_name")).put("emp_category_name", category(server, personal))
                .put("esic_number", esic == null ? "" : esic.getString("esic_number")).put("emp_pan", personal.optString("emp_pan"))
                .put("bank_name", bank).put("branch_name", branch).put("emp_account_number", account.optString("emp_account_number"));
    }

    /** A year list of the board named by the first path segment: {data: [{fa_year_from, Description}]}. */
    static JSONObject years(StandInServer server, StandInServer.Request request, String key) throws JSONException {
        JSONObject board = request.args.length == 0 ? null : server.data("pay").getJSONObject("boards").optJSONObject(request.args[0]);
        return new JSONObject().put("status", board != null).put("data", board == null ? new JSONArray() : board.getJSONArray(key));
    }

    /** The rows whose date is from..to, both included. */
    static JSONArray between(JSONArray rows, String from, String to) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            String date = rows.getJSONObject(i).getString("pf_transaction_date");
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                kept.put(rows.get(i));
            }
        }
        return kept;
    }

    /** "board/code" of the employee with this PAN, or with this code, or null. */
    static String employeeOf(StandInServer server, String panOrCode) throws JSONException {
        for (Iterator<String> keys = server.data("profile").keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject personal = server.data("profile").getJSONObject(key).optJSONObject("personal_details");
            if (personal != null && !panOrCode.isEmpty() && (panOrCode.equals(personal.optString("emp_pan")) || key.endsWith("/" + panOrCode))) {
                return key;
            }
        }
        return null;
    }

    /** Form 16 of the financial year from April of year: part A (tax deducted), part B (salary), from the payslips of that year. */
    static Object form16(StandInServer server, String board, String code, int year, String parts) throws JSONException {
        JSONObject pay = pay(server, board, code);
        JSONArray slips = pay == null ? new JSONArray() : pay.getJSONArray("payslips");
        double gross = 0, pt = 0, tax = 0;
        int months = 0;
        for (int i = 0; i < slips.length(); i++) {
            JSONObject s = slips.getJSONObject(i), summary = summary(s);
            int month = s.getInt("sgb_salary_year") * 12 + s.getInt("sgb_salary_month");
            if (month >= year * 12 + 4 && month <= year * 12 + 15) {
                months++;
                gross += summary.getDouble("sgb_total_earnings");
                pt += s.getJSONObject("slip").getDouble("emp_pt");
                tax += s.getJSONObject("slip").getDouble("emp_income_tax");
            }
        }
        if (months == 0) {
            return missing();
        }
        String fy = year + "-" + String.valueOf(year + 1).substring(2);
        List<String> lines = header(server, board, code, "Form No. 16 for the financial year " + fy + ", PAN " + personal(server, board, code).getString("emp_pan"));
        if (parts.contains("A")) {
            lines.add("Part A: tax deducted at source in " + months + " months: " + num(tax));
        }
        if (parts.contains("B")) {
            lines.add("Part B: gross salary " + num(gross) + ", professional tax " + num(pt) + ", taxable income " + num(gross - pt) + ", tax " + num(tax));
        }
        return pdf(lines);
    }

    static List<String> header(StandInServer server, String board, String code, String title) throws JSONException {
        List<String> lines = new ArrayList<>();
        lines.add(server.data("pay").getJSONObject("boards").getJSONObject(board).getString("sgb_board_name"));
        lines.add(title);
        lines.add("Employee " + code + ": " + Profile.personal(server, board, code).getString("emp_full_name"));
        return lines;
    }

    /** A one-page PDF showing these lines. */
    static StandInServer.Reply pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("([\\\\()])", "\\\\$1")).append(") Tj T*");
        }
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + (text.length() + 3) + " >>\nstream\n" + text + " ET\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return new StandInServer.Reply(200, out.toByteArray()).header("Content-Type", "application/pdf");
    }

    static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    static StandInServer.Reply missing() throws JSONException {
        return new StandInServer.Reply(404, StandInServer.status(false, "No such document"));
    }

    /** An absolute link to path on the host this request came to. */
    static String link(StandInServer.Request request, String path) {
        return "http://" + request.headers.getOrDefault("host", "127.0.0.1") + "/" + path;
    }

    static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Object num(double value) {
        return value == Math.rint(value) ? (Object) (long) value : (Object) value;
    }
}
