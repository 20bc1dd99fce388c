<%@ page session="false" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<p><a href="<c:url value="/"/>">Backup directories</a></p>
