<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>Upload an import file</title></head>
<body>
<h1>Upload an import file</h1>
<form:form modelAttribute="form" action="upload.html" method="post" enctype="multipart/form-data">
    <p><label>File <input type="file" name="file"/></label> <form:errors path="file"/></p>
    <p><label>Tenant <form:input path="tenant"/></label> <form:errors path="tenant"/></p>
    <p><label>Route <form:input path="route"/></label> <form:errors path="route"/></p>
    <p><input type="submit" value="Upload"/></p>
</form:form>
</body>
</html>
