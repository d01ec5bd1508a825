package std.db.base;

import java.sql.Types;

/**
 * Column description built either from a type name or from a java.sql.Types code; the constructor
 * used decides which of typeName or dataType is set.
 */
public class Field
{
	private String name;
	private short dataType;
	private String typeName;
	private boolean nullable;
	private int size;
	/**
	 * Create a new field object by giving field name and type name.
	 */
	public Field(String name, String typeName)
	{
		this.name = name;
		this.typeName = typeName;
	}

	/**
	 * Create a new field object by giving field name, type name, field size and nullable condition.
	 */
	public Field(String name, String typeName, int size, boolean nullable)
	{
		// The name and type name constructor leaves dataType at 0, so getDataType and
		// getObjectType return null for such fields.
		this(name, typeName);
		this.size = size;
		this.nullable = nullable;
	}

	/**
	 * Create a new field object by giving field name and data type.
	 */
	public Field(String name, short dataType)
	{
		this.name = name;
		this.dataType = dataType;
	}

	/**
	 * Create a new field object by giving field name, data type, field size and nullable condition.
	 */
	public Field(String name, short dataType, int size, boolean nullable)
	{
		this(name, dataType);
		this.size = size;
		this.nullable = nullable;
	}

	/**
	 * Get the class name of the data type by given type numeric.
	 */
	public String getDataType()
	{
		// Stays null for any Types code not listed below, e.g. NUMERIC, BIT or BOOLEAN.
		String typename = null;
		switch(dataType)
		{
			case Types.BIGINT	:
				// Primitive names are returned for numeric columns, while other types use class
				// names, some fully qualified and some not.
				typename = "long";
				break;
			case Types.LONGVARBINARY	:
			case Types.VARBINARY	:
			case Types.BINARY	:
			case Types.BLOB	:
				typename = "java.sql.Blob";
				break;
			case Types.CHAR	:
			case Types.VARCHAR	:
				typename = "String";
				break;
			case Types.DATE	:
				typename = "java.sql.Date";
				break;

			// DECIMAL is mapped to double, so exact decimal precision is lost.
			case Types.DECIMAL	:
			case Types.DOUBLE	:
			case Types.FLOAT	:
				typename = "double";
				break;

			case Types.INTEGER	:
				typename = "int";
				break;
			case Types.LONGVARCHAR	:
			case Types.CLOB	:
				typename = "java.sql.Clob";
				break;

			case Types.SMALLINT	:
				typename = "short";
				break;
			case Types.TIME	:
				// Unqualified, unlike java.sql.Date above; whoever uses the name must import
				// java.sql.Time.
				typename = "Time";
				break;

			case Types.TIMESTAMP	:
				typename = "Timestamp";
				break;
		}
		return typename;
	}

	/**
	 * Get the field name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Get the object type name of the data type by given type numeric.
	 */
	public String getObjectType()
	{
		// Wrapper or short class names for the same Types codes; unknown codes give null.
		String typename = null;
		switch(dataType)
		{
			case Types.BIGINT	:
				typename = "Long";
				break;
			case Types.LONGVARBINARY	:
			case Types.VARBINARY	:
			case Types.BINARY	:
			case Types.BLOB	:
				typename = "Blob";
				break;
			case Types.CHAR	:
			case Types.VARCHAR	:
				typename = "String";
				break;
			case Types.DATE	:
				typename = "Date";
				break;

			case Types.DECIMAL	:
			case Types.DOUBLE	:
			case Types.FLOAT	:
				typename = "Double";
				break;

			case Types.INTEGER	:
				// "Int" rather than "Integer", so it cannot be used directly as a class name.
				typename = "Int";
				break;
			case Types.LONGVARCHAR	:
			case Types.CLOB	:
				typename = "Clob";
				break;

			case Types.SMALLINT	:
				typename = "Short";
				break;
			case Types.TIME	:
				typename = "Time";
				break;

			case Types.TIMESTAMP	:
				typename = "Timestamp";
				break;
		}
		return typename;
	}

	/**
	 * Get the field size.
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * Get the type name.
	 */
	public String getTypeName()
	{
		return typeName;
	}

	/**
	 * Set the newSize field.
	 */
	public void setSize(int newSize)
	{
		size = newSize;
	}

	/**
	 * Determine the field nullable whether or not.
	 */
	public boolean isNullable()
	{
		return nullable;
	}

	public static void main(String[] args)
	{
	}
}
