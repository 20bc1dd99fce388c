<%@ page isErrorPage="true" %>
<h1>Error</h1>
<ul><c:forEach var="error" items="${errors}"><li><c:out value="${error}"/></li></c:forEach></ul>
<p><c:out value="${pageContext.exception.message}"/></p>
