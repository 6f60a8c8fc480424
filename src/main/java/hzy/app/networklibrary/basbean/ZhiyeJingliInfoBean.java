/*
 * Holds one career entry: employer, position, industry, administrative level, team size, income
 * and sales figures, a year text and an introduction, plus an id. Every field is a String, numbers
 * included, so amounts and sizes are stored as given, with no parsing or range checks. Any field
 * can be null, and there is no logic beyond getters and setters.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :职业经历bean
 */
public class ZhiyeJingliInfoBean {
    private String administrativeLevel;
    private String company;
    private String companyPosition;
    /**
     * Kept as a String, so comparing ids is a text comparison: "07" and "7" differ.
     */
    private String id;
    private String industry;
    private String introduction;
    private String monthlyIncome;
    private String salesPerformance;
    private String teamSize;
    /**
     * Free-form text; nothing here splits it into start and end years.
     */
    private String yearContent;

    public String getAdministrativeLevel() {
        return administrativeLevel;
    }

    public void setAdministrativeLevel(String administrativeLevel) {
        this.administrativeLevel = administrativeLevel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public String getSalesPerformance() {
        return salesPerformance;
    }

    public void setSalesPerformance(String salesPerformance) {
        this.salesPerformance = salesPerformance;
    }

    public String getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(String teamSize) {
        this.teamSize = teamSize;
    }

    public String getYearContent() {
        return yearContent;
    }

    public void setYearContent(String yearContent) {
        this.yearContent = yearContent;
    }
}
