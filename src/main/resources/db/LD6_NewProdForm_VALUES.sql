CREATE TABLE LD6_NewProdForm_VALUES (
	ClientProductFolderName NVARCHAR(255),
	ClientProductFolderPUID NVARCHAR(64),
	NewProductTaskItem NVARCHAR(255),
	Assignee NVARCHAR(255),
	FormUid NVARCHAR(64),
	CustomerName NVARCHAR(255),
	DueDate DATE
)
