package unnamed;

public interface ResumeOwner {}
